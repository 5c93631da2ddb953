/*
 * Connects CommunityPostActivity to its post-editing views through Butter Knife. Six views are
 * plain field lookups. The camera, video, photo and record views are both stored as ImageView
 * fields and made clickable. The tag selector, group selector, toolbar close and toolbar submit
 * are clickable only. All eight click listeners forward to the single target.onClick, so that
 * method has to tell callers apart by view id. unbind reverses the work: it nulls every field,
 * then removes each listener and drops the stored click views.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.MediaRecordView;

public class CommunityPostActivity_ViewBinding implements Unbinder {
  private CommunityPostActivity target;

  /**
   * Each viewXXX field holds one clickable view only so that unbind can later remove its listener.
   */
  private View view7f0901fd;

  private View view7f090097;

  private View view7f0901f3;

  private View view7f090096;

  private View view7f0901ab;

  private View view7f0901fa;

  private View view7f0901ac;

  private View view7f0901fb;

  @UiThread
  public CommunityPostActivity_ViewBinding(CommunityPostActivity target) {
    // Binding searches from the window's decor view, so the activity layout must be inflated
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityPostActivity_ViewBinding(final CommunityPostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the view up and checks its type at once; an absent view or a
    // wrong class stops binding with an exception.
    target.mMediaRecordView = Utils.findRequiredViewAsType(source, R.id.erl, "field 'mMediaRecordView'", MediaRecordView.class);
    target.mPhotoContainer = Utils.findRequiredViewAsType(source, R.id.rv_img_container, "field 'mPhotoContainer'", RecyclerView.class);
    target.mCaptionEditText = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'mCaptionEditText'", EditText.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mVideoContainer'", RelativeLayout.class);
    target.mDeleteVideoImageView = Utils.findRequiredViewAsType(source, R.id.img_delete_video, "field 'mDeleteVideoImageView'", ImageView.class);
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.sv_video_img, "field 'mVideoImage'", ImageView.class);
    // The camera view is looked up once and then used twice: it is cast into the activity field,
    // and the same object receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'mSelectCameraImageView' and method 'onClick'");
    // castView checks the view already found against ImageView instead of searching again.
    target.mSelectCameraImageView = Utils.castView(view, R.id.btn_camera, "field 'mSelectCameraImageView'", ImageView.class);
    view7f0901fd = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'mSelectVideoImageView' and method 'onClick'");
    target.mSelectVideoImageView = Utils.castView(view, R.id.btn_video, "field 'mSelectVideoImageView'", ImageView.class);
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo, "field 'mSelectPhotoView' and method 'onClick'");
    target.mSelectPhotoView = Utils.castView(view, R.id.btn_photo, "field 'mSelectPhotoView'", ImageView.class);
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'mSelectRecordImageView' and method 'onClick'");
    target.mSelectRecordImageView = Utils.castView(view, R.id.btn_record, "field 'mSelectRecordImageView'", ImageView.class);
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get fields but no listeners, so they are bound by lookup only.
    target.mGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_groups, "field 'mGroupRecyclerView'", RecyclerView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'flexboxLayout'", FlexboxLayout.class);
    // The tag and group selectors have no activity field; their only reference is the saved view
    // used for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_select_tags, "method 'onClick'");
    view7f0901ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_groups, "method 'onClick'");
    view7f0901fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Close and submit also go to the shared onClick, not to separate methods.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onClick'");
    view7f0901ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onClick'");
    view7f0901fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityPostActivity target = this.target;
    // This guard makes a second unbind throw instead of failing on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.mMediaRecordView = null;
    target.mPhotoContainer = null;
    target.mCaptionEditText = null;
    target.mVideoContainer = null;
    target.mDeleteVideoImageView = null;
    target.mVideoImage = null;
    target.mSelectCameraImageView = null;
    target.mSelectVideoImageView = null;
    target.mSelectPhotoView = null;
    target.mSelectRecordImageView = null;
    target.mGroupRecyclerView = null;
    target.flexboxLayout = null;

    // For each click view the listener is cleared before the reference is nulled. Reversing those
    // two lines would throw NullPointerException.
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
    view7f0901fa.setOnClickListener(null);
    view7f0901fa = null;
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
    view7f0901fb.setOnClickListener(null);
    view7f0901fb = null;
  }
}
