/*
 * Ties one moment list row's inflated layout to its MomentViewHolder, implementing butterknife's
 * Unbinder. The constructor looks up each required child view under the given source view, casts
 * it, and stores it in the holder's fields. It also gives nine of those views a
 * DebouncingOnClickListener that sends every click to the holder's single onClick(View). The
 * binding keeps its own references to those nine clickable views, so unbind() can later null the
 * holder's fields and detach the listeners.
 */
package com.jaldedex.childfolio.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.MediaPlayerView;
import com.jaldedex.childfolio.view.TextCircleImageView;

public class MomentViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled in. It is non-null from construction until the first unbind(), and
   * unbind() uses it to tell a second call apart.
   */
  private MomentViewHolder target;

  /**
   * This field and the eight like it below each hold one view that got a click listener. They
   * exist so unbind() can pass null to setOnClickListener on the same view objects, including the
   * three clickable views that have no matching field on the holder.
   */
  private View view7f080029;

  private View view7f080027;

  private View view7f080028;

  private View view7f080014;

  private View view7f0800aa;

  private View view7f0800ac;

  private View view7f080007;

  private View view7f080036;

  private View view7f0800f0;

  /**
   * Must run on the UI thread. Every view here is required: if an id is missing under source, or
   * the view is not of the requested class, the butterknife helper throws, and the quoted string
   * names the field or method in that error.
   */
  @UiThread
  public MomentViewHolder_ViewBinding(final MomentViewHolder target, View source) {
    this.target = target;

    // Reused for each clickable view, so the view can be kept in a view7f… field after it has been
    // cast and stored on the holder.
    View view;
    target.mMainContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_main_content_container, "field 'mMainContentContainer'", LinearLayout.class);
    target.mMomentCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_moment_date, "field 'mMomentCreateDate'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    // The pattern for each clickable view with a field: find the raw view, cast it into the
    // holder's field, keep it for unbind(), then attach the listener. Finding and casting are done
    // separately here because the same view object is also needed as a plain View.
    view = Utils.findRequiredView(source, R.id.tv_moment_des, "field 'mDescription' and method 'onClick'");
    target.mDescription = Utils.castView(view, R.id.tv_moment_des, "field 'mDescription'", TextView.class);
    view7f080029 = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click has
    // been re-enabled. The holder therefore sees taps that come in quick succession as one call.
    // The holder's onClick receives the clicked view and must tell the cases apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDesTranslate = Utils.findRequiredViewAsType(source, R.id.tv_moment_des_translate, "field 'mDesTranslate'", TextView.class);
    target.mTranslateLayout = Utils.findRequiredViewAsType(source, R.id.rl_translate, "field 'mTranslateLayout'", RelativeLayout.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mLikeNum'", TextView.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mCommentNum'", TextView.class);
    // Unlike mVideoImg below, the player frame is clickable, and its clicks go to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.player, "field 'mPlayer' and method 'onClick'");
    target.mPlayer = Utils.castView(view, R.id.player, "field 'mPlayer'", FrameLayout.class);
    view7f080027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.sv_video_img, "field 'mVideoImg'", SimpleDraweeView.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mImageContainer'", RecyclerView.class);
    // The big image takes clicks, but the images in rv_images get no listener here.
    view = Utils.findRequiredView(source, R.id.sv_big_image, "field 'mBigImage' and method 'onClick'");
    target.mBigImage = Utils.castView(view, R.id.sv_big_image, "field 'mBigImage'", SimpleDraweeView.class);
    view7f080028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMediaContainer = Utils.findRequiredViewAsType(source, R.id.ll_media, "field 'mMediaContainer'", CardView.class);
    target.mediaPlayerView = Utils.findRequiredViewAsType(source, R.id.mpv, "field 'mediaPlayerView'", MediaPlayerView.class);
    target.mTagsContainer = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'mTagsContainer'", FlexboxLayout.class);
    // mOpeButton is bound only as an ImageView. The clickable area for it is ll_btn_more, which is
    // wired near the end of the constructor.
    target.mOpeButton = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'mOpeButton'", ImageView.class);
    target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.btn_like_icon, "field 'mLikeIcon'", ImageView.class);
    target.mDraftIcon = Utils.findRequiredViewAsType(source, R.id.iv_draft_tag, "field 'mDraftIcon'", ImageView.class);
    target.mShareIcon = Utils.findRequiredViewAsType(source, R.id.iv_community, "field 'mShareIcon'", ImageView.class);
    // The private note button has a field and a listener, while tv_private_note below is bound
    // only for display.
    view = Utils.findRequiredView(source, R.id.btn_private_note, "field 'mPrivateNoteBtn' and method 'onClick'");
    target.mPrivateNoteBtn = Utils.castView(view, R.id.btn_private_note, "field 'mPrivateNoteBtn'", LinearLayout.class);
    view7f080014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPrivateNote = Utils.findRequiredViewAsType(source, R.id.tv_private_note, "field 'mPrivateNote'", TextView.class);
    target.mCommunity = Utils.findRequiredViewAsType(source, R.id.btn_community, "field 'mCommunity'", LinearLayout.class);
    target.mLikesLayout = Utils.findRequiredViewAsType(source, R.id.layout_likes, "field 'mLikesLayout'", LinearLayout.class);
    target.mLikePeoples = Utils.findRequiredViewAsType(source, R.id.tv_like_peoples, "field 'mLikePeoples'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'commentView'", LinearLayout.class);
    // mStuHeader1 is requested as a plain ImageView, while headers 2 to 7 are requested as
    // TextCircleImageView. The cast checks each view against the class named in its call.
    target.mStuHeader1 = Utils.findRequiredViewAsType(source, R.id.icon_header1, "field 'mStuHeader1'", ImageView.class);
    target.mStuHeader2 = Utils.findRequiredViewAsType(source, R.id.icon_header2, "field 'mStuHeader2'", TextCircleImageView.class);
    target.mStuHeader3 = Utils.findRequiredViewAsType(source, R.id.icon_header3, "field 'mStuHeader3'", TextCircleImageView.class);
    target.mStuHeader4 = Utils.findRequiredViewAsType(source, R.id.icon_header4, "field 'mStuHeader4'", TextCircleImageView.class);
    target.mStuHeader5 = Utils.findRequiredViewAsType(source, R.id.icon_header5, "field 'mStuHeader5'", TextCircleImageView.class);
    target.mStuHeader6 = Utils.findRequiredViewAsType(source, R.id.icon_header6, "field 'mStuHeader6'", TextCircleImageView.class);
    target.mStuHeader7 = Utils.findRequiredViewAsType(source, R.id.icon_header7, "field 'mStuHeader7'", TextCircleImageView.class);
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_stu_header, "field 'mHeaderContainer'", LinearLayout.class);
    target.mSkillContainer = Utils.findRequiredViewAsType(source, R.id.fl_skills, "field 'mSkillContainer'", FlexboxLayout.class);
    target.mUnapproved = Utils.findRequiredViewAsType(source, R.id.rl_unapproved, "field 'mUnapproved'", LinearLayout.class);
    target.mOpeLayout = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'mOpeLayout'", LinearLayout.class);
    // Reject and approve are the two clickable views inside the footer rows bound just above. Both
    // send their clicks to the same onClick.
    view = Utils.findRequiredView(source, R.id.btn_reject, "field 'mRejectBtn' and method 'onClick'");
    target.mRejectBtn = Utils.castView(view, R.id.btn_reject, "field 'mRejectBtn'", TextView.class);
    view7f080036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_approve, "field 'mApproveBtn' and method 'onClick'");
    target.mApproveBtn = Utils.castView(view, R.id.btn_approve, "field 'mApproveBtn'", TextView.class);
    view7f080007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_like, btn_comment and ll_btn_more get listeners but no holder field. The view7f… field
    // is the only reference kept to them, and unbind() uses it.
    view = Utils.findRequiredView(source, R.id.btn_like, "method 'onClick'");
    view7f0800aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
    view7f0800ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_more, "method 'onClick'");
    view7f0800f0 = view;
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
    MomentViewHolder target = this.target;
    // A second call finds target already null and fails instead of calling setOnClickListener on
    // the view fields it has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the work below so the state check above stays correct, while the
    // local copy is still used for clearing.
    this.target = null;

    // Nulls every holder field the constructor set. btn_like, btn_comment and ll_btn_more have no
    // holder fields, so they are not listed here.
    target.mMainContentContainer = null;
    target.mMomentCreateDate = null;
    target.mHeader = null;
    target.mName = null;
    target.mTime = null;
    target.mDescription = null;
    target.mDesTranslate = null;
    target.mTranslateLayout = null;
    target.mLikeNum = null;
    target.mCommentNum = null;
    target.mPlayer = null;
    target.mVideoImg = null;
    target.mImageContainer = null;
    target.mBigImage = null;
    target.mMediaContainer = null;
    target.mediaPlayerView = null;
    target.mTagsContainer = null;
    target.mOpeButton = null;
    target.mLikeIcon = null;
    target.mDraftIcon = null;
    target.mShareIcon = null;
    target.mPrivateNoteBtn = null;
    target.mPrivateNote = null;
    target.mCommunity = null;
    target.mLikesLayout = null;
    target.mLikePeoples = null;
    target.commentView = null;
    target.mStuHeader1 = null;
    target.mStuHeader2 = null;
    target.mStuHeader3 = null;
    target.mStuHeader4 = null;
    target.mStuHeader5 = null;
    target.mStuHeader6 = null;
    target.mStuHeader7 = null;
    target.mHeaderContainer = null;
    target.mSkillContainer = null;
    target.mUnapproved = null;
    target.mOpeLayout = null;
    target.mRejectBtn = null;
    target.mApproveBtn = null;

    // Each kept view loses its listener before the reference is dropped. This breaks the link from
    // the view back to the holder through the anonymous listener, which captured target.
    view7f080029.setOnClickListener(null);
    view7f080029 = null;
    view7f080027.setOnClickListener(null);
    view7f080027 = null;
    view7f080028.setOnClickListener(null);
    view7f080028 = null;
    view7f080014.setOnClickListener(null);
    view7f080014 = null;
    view7f0800aa.setOnClickListener(null);
    view7f0800aa = null;
    view7f0800ac.setOnClickListener(null);
    view7f0800ac = null;
    view7f080007.setOnClickListener(null);
    view7f080007 = null;
    view7f080036.setOnClickListener(null);
    view7f080036 = null;
    view7f0800f0.setOnClickListener(null);
    view7f0800f0 = null;
  }
}
