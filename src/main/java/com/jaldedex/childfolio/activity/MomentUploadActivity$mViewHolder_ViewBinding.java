/*
 * Connects a mViewHolder to the views of one row. The constructor finds each required view by ID
 * under the row's root, casts it to the field's type and stores it; unbind sets those fields back
 * to null. The constructor must run before setData, which uses all nine fields.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldedex.childfolio.R;

public class MomentUploadActivity$mViewHolder_ViewBinding implements Unbinder {
  private MomentUploadActivity.mViewHolder target;

  @UiThread
  public MomentUploadActivity$mViewHolder_ViewBinding(MomentUploadActivity.mViewHolder target,
      View source) {
    this.target = target;

    // A view that is missing or has the wrong type fails here; the quoted field name is used in
    // the error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.sv_big_image, "field 'imageView'", SimpleDraweeView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_moment_des, "field 'mContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.tv_upload_retry, "field 'mRetry'", TextView.class);
    target.mAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'mAudio'", ImageView.class);
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mVideo'", ImageView.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'mImageLayout'", FrameLayout.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mDeleteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentUploadActivity.mViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.mContent = null;
    target.mTime = null;
    target.mStatus = null;
    target.mRetry = null;
    target.mAudio = null;
    target.mVideo = null;
    target.mImageLayout = null;
    target.mDeleteBtn = null;
  }
}
