/*
 * Connects TagEditActivity's annotated fields and click handlers to views found under a source
 * view. The constructor looks up each view by id and assigns the cast views to the activity's
 * fields. It then attaches a DebouncingOnClickListener to each clickable view, forwarding the
 * click to onToolbarClick or OnClick. The clickable views are kept in fields so that unbind can
 * detach their listeners and clear the activity's fields. A second unbind throws.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class TagEditActivity_ViewBinding implements Unbinder {
  private TagEditActivity target;

  private View view7f1301fe;

  private View view7f1300ed;

  private View view7f1300ec;

  private View view7f1300fc;

  @UiThread
  public TagEditActivity_ViewBinding(TagEditActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagEditActivity_ViewBinding(final TagEditActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is not found.
    target.mTagFolderNameText = Utils.findRequiredViewAsType(source, R.id.tv_tag_edit_folder_name, "field 'mTagFolderNameText'", TextView.class);
    target.mTagNameEdit = Utils.findRequiredViewAsType(source, R.id.et_tag_edit_name, "field 'mTagNameEdit'", EditText.class);
    target.mTagDescEdit = Utils.findRequiredViewAsType(source, R.id.et_tag_edit_desc, "field 'mTagDescEdit'", EditText.class);
    // The remove view is both a field and a click target, so one lookup feeds the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_tag_remove, "field 'mRemoveBtn' and method 'OnClick'");
    target.mRemoveBtn = Utils.castView(view, R.id.tv_tag_remove, "field 'mRemoveBtn'", TextView.class);
    view7f1301fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "field 'mSubmitBtn' and method 'onToolbarClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.toolbar_submit, "field 'mSubmitBtn'", LinearLayout.class);
    view7f1300ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolbarClick(clickedView);
      }
    });
    // Back and background views are not stored on the activity; they are kept here only so unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view7f1300ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolbarClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'OnClick'");
    view7f1300fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the views, so any later unbind call fails fast on the null
    // check.
    TagEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagFolderNameText = null;
    target.mTagNameEdit = null;
    target.mTagDescEdit = null;
    target.mRemoveBtn = null;
    target.mSubmitBtn = null;

    view7f1301fe.setOnClickListener(null);
    view7f1301fe = null;
    view7f1300ed.setOnClickListener(null);
    view7f1300ed = null;
    view7f1300ec.setOnClickListener(null);
    view7f1300ec = null;
    view7f1300fc.setOnClickListener(null);
    view7f1300fc = null;
  }
}
