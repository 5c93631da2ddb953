/*
 * Connects MessageAddNewActivity to its compose layout: text views for the note length and the
 * recipient names, the message EditText, the photo RecyclerView, and the attached-document row
 * with its type icon, name and size. Clicks go to two handlers. Toolbar close and submit go to
 * onClick, while the attach-file icon, the add-image icon, the document row, the "add to" row and
 * the document delete label go to onOtherClick. Seven view fields keep the clickable views so that
 * unbind can remove each listener. unbind also nulls all ten bound fields in the activity, and it
 * throws IllegalStateException if the bindings were already cleared.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MessageAddNewActivity_ViewBinding implements Unbinder {
  private MessageAddNewActivity target;

  private View view2131296416;

  private View view2131296418;

  private View view2131296406;

  private View view2131296724;

  private View view2131296683;

  private View view2131296770;

  private View view2131297110;

  @UiThread
  public MessageAddNewActivity_ViewBinding(MessageAddNewActivity target) {
    // Uses the window's decor view as the search root, so all of these ids must be in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageAddNewActivity_ViewBinding(final MessageAddNewActivity target, View source) {
    this.target = target;

    View view;
    // Each plain field lookup throws at bind time if its id is missing or has the wrong type, so
    // the layout must contain every id bound here.
    target.mLengthTv = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_note_length, "field 'mLengthTv'", TextView.class);
    target.mParentNames = Utils.findRequiredViewAsType(source, R.id.tv_select_name, "field 'mParentNames'", TextView.class);
    // A single lookup serves both the mFileIv field and the click target; castView then checks
    // that the view is an ImageView before assigning it.
    view = Utils.findRequiredView(source, R.id.iv_message_add_file, "field 'mFileIv' and method 'onOtherClick'");
    target.mFileIv = Utils.castView(view, R.id.iv_message_add_file, "field 'mFileIv'", ImageView.class);
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message_add_img, "field 'mAddPicIv' and method 'onOtherClick'");
    target.mAddPicIv = Utils.castView(view, R.id.iv_message_add_img, "field 'mAddPicIv'", ImageView.class);
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
    // The type icon, name and size views are bound as fields only and have no listener; clicks on
    // them reach onOtherClick only when they fall through to the document row.
    target.mFileTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_message_doc_type, "field 'mFileTypeIv'", ImageView.class);
    target.mFileNameTv = Utils.findRequiredViewAsType(source, R.id.tv_message_doc_name, "field 'mFileNameTv'", TextView.class);
    target.mFileSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_message_doc_size, "field 'mFileSizeTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.et_message_text, "field 'mContentTv'", EditText.class);
    target.mPhotoContainer = Utils.findRequiredViewAsType(source, R.id.rv_message_images, "field 'mPhotoContainer'", RecyclerView.class);
    // The document row is both a RelativeLayout field and a click target, separate from its inner
    // delete label, which gets its own listener below.
    view = Utils.findRequiredView(source, R.id.rl_message_doc, "field 'mFileLayout' and method 'onOtherClick'");
    target.mFileLayout = Utils.castView(view, R.id.rl_message_doc, "field 'mFileLayout'", RelativeLayout.class);
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
    // Only toolbar close and submit use onClick. Every other clickable view uses onOtherClick, so
    // each method needs to handle only its own ids.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onClick'");
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onClick'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The "add to" row and the delete label are bound for clicks only. Their views are kept solely
    // so that unbind can detach the listeners.
    view = Utils.findRequiredView(source, R.id.ll_message_add_to, "method 'onOtherClick'");
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_doc_delete, "method 'onOtherClick'");
    view2131297110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAddNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first lets the check above reject any second unbind before any field is
    // touched.
    this.target = null;

    // All ten bound fields are cleared so the activity holds no views after unbinding.
    target.mLengthTv = null;
    target.mParentNames = null;
    target.mFileIv = null;
    target.mAddPicIv = null;
    target.mFileTypeIv = null;
    target.mFileNameTv = null;
    target.mFileSizeTv = null;
    target.mContentTv = null;
    target.mPhotoContainer = null;
    target.mFileLayout = null;

    // Removing the listeners stops the anonymous classes from keeping the activity reachable
    // through views that outlive the binding.
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131297110.setOnClickListener(null);
    view2131297110 = null;
  }
}
