/*
 * Binds a moment edit fragment's layout views to the fragment's fields and wires their clicks to
 * the fragment's onClick or onToolbarClick handlers. The constructor looks up each required view
 * in the source view by resource id, casts it where a field needs it, and stores it in the target.
 * Every view that gets a click listener is also kept in this object, so unbind can detach the
 * listeners later. unbind works once per instance, and a second call throws IllegalStateException.
 */
package com.jaldedex.childfolio.fragment.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.MediaRecordView;

public class ChildMomentEditFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null here means the bindings were already cleared.
   */
  private ChildMomentEditFragment target;

  /**
   * These twelve fields hold each view that received a click listener, including the four that
   * have no field on the fragment, so unbind can reach every one of them.
   */
  private View view2131951841;
  private View view2131951843;
  private View view2131951847;
  private View view2131951851;
  private View view2131951849;
  private View view2131951852;
  private View view2131951853;
  private View view2131951854;
  private View view2131951856;
  private View view2131951832;
  private View view2131951846;
  private View view2131951842;

  /**
   * Every lookup is required, so a missing id makes the library throw, and the quoted description
   * names the field or method in that error.
   */
  @UiThread
  public ChildMomentEditFragment_ViewBinding(final ChildMomentEditFragment target, View source) {
    this.target = target;

    View view;
    target.mCaptionInput = Utils.findRequiredViewAsType(source, R.id.et_moment_text, "field 'mCaptionInput'", EditText.class);
    // Each clickable view is looked up once, cast into the fragment's field, kept here for unbind,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.img_draw, "field 'mBtnDraw' and method 'onClick'");
    target.mBtnDraw = Utils.castView(view, R.id.img_draw, "field 'mBtnDraw'", ImageView.class);
    view2131951841 = view;
    // The debouncing listener ignores further clicks until its reset has run, so a fast double tap
    // reaches the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_record, "field 'mBtnRecord' and method 'onClick'");
    target.mBtnRecord = Utils.castView(view, R.id.img_record, "field 'mBtnRecord'", ImageView.class);
    view2131951843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound with findRequiredViewAsType take no listener, so they are not kept in this
    // object.
    target.mediaRecordView = Utils.findRequiredViewAsType(source, R.id.mv_record, "field 'mediaRecordView'", MediaRecordView.class);
    target.mOpeLayout = Utils.findRequiredViewAsType(source, R.id.rl_ope, "field 'mOpeLayout'", LinearLayout.class);
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'mPhotoLayout'", RelativeLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.sv_photo, "field 'mPhotoView'", SimpleDraweeView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mVideoLayout'", RelativeLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.sv_video_photo, "field 'mVideoView'", SimpleDraweeView.class);
    target.mSmallMomentCaption = Utils.findRequiredViewAsType(source, R.id.ll_input_small, "field 'mSmallMomentCaption'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_moment_caption_submit, "field 'mMomentCaption' and method 'onClick'");
    target.mMomentCaption = Utils.castView(view, R.id.tv_moment_caption_submit, "field 'mMomentCaption'", TextView.class);
    view2131951847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSmallEdit = Utils.findRequiredViewAsType(source, R.id.et_moment_text_small, "field 'mSmallEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_change_photo, "field 'mChangePhotoBtn' and method 'onClick'");
    target.mChangePhotoBtn = Utils.castView(view, R.id.img_change_photo, "field 'mChangePhotoBtn'", ImageView.class);
    view2131951851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change_link, "field 'mChangeLinkBtn' and method 'onClick'");
    target.mChangeLinkBtn = Utils.castView(view, R.id.img_change_link, "field 'mChangeLinkBtn'", TextView.class);
    view2131951849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change_draw, "field 'mChangeDrawBtn' and method 'onClick'");
    target.mChangeDrawBtn = Utils.castView(view, R.id.img_change_draw, "field 'mChangeDrawBtn'", TextView.class);
    view2131951852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video_ope, "field 'mChangeVideoBtn' and method 'onClick'");
    target.mChangeVideoBtn = Utils.castView(view, R.id.img_video_ope, "field 'mChangeVideoBtn'", ImageView.class);
    view2131951853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMomentTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mMomentTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_video_play, "field 'mVideoPlayBtn' and method 'onClick'");
    target.mVideoPlayBtn = Utils.castView(view, R.id.img_video_play, "field 'mVideoPlayBtn'", ImageView.class);
    view2131951854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // toolbar_close is bound only for its listener and has no field on the fragment; its clicks go
    // to onToolbarClick, not onClick.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
    view2131951856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_next, "method 'onToolbarClick'");
    view2131951832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // main_background_layout and img_write also have no fragment field and forward to the shared
    // onClick, which has to tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'onClick'");
    view2131951846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_write, "method 'onClick'");
    view2131951842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is read into a local and then nulled first, so a repeated call fails the check instead
   * of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChildMomentEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views after its view is torn down.
    target.mCaptionInput = null;
    target.mBtnDraw = null;
    target.mBtnRecord = null;
    target.mediaRecordView = null;
    target.mOpeLayout = null;
    target.mPhotoLayout = null;
    target.mPhotoView = null;
    target.mVideoLayout = null;
    target.mVideoView = null;
    target.mSmallMomentCaption = null;
    target.mMomentCaption = null;
    target.mSmallEdit = null;
    target.mChangePhotoBtn = null;
    target.mChangeLinkBtn = null;
    target.mChangeDrawBtn = null;
    target.mChangeVideoBtn = null;
    target.mMomentTitle = null;
    target.mVideoPlayBtn = null;

    // The listeners are removed because each anonymous listener captures the fragment; leaving
    // them would keep the fragment reachable from its old views.
    view2131951841.setOnClickListener(null);
    view2131951841 = null;
    view2131951843.setOnClickListener(null);
    view2131951843 = null;
    view2131951847.setOnClickListener(null);
    view2131951847 = null;
    view2131951851.setOnClickListener(null);
    view2131951851 = null;
    view2131951849.setOnClickListener(null);
    view2131951849 = null;
    view2131951852.setOnClickListener(null);
    view2131951852 = null;
    view2131951853.setOnClickListener(null);
    view2131951853 = null;
    view2131951854.setOnClickListener(null);
    view2131951854 = null;
    view2131951856.setOnClickListener(null);
    view2131951856 = null;
    view2131951832.setOnClickListener(null);
    view2131951832 = null;
    view2131951846.setOnClickListener(null);
    view2131951846 = null;
    view2131951842.setOnClickListener(null);
    view2131951842 = null;
  }
}
