/*
 * Looks up the child views of one moment row by resource id, stores them in the holder's fields,
 * and sends clicks on nine of those views to the holder's single onClick method. The constructor
 * must run before the holder reads any of its view fields. unbind reverses the work once: it
 * clears every field it filled and removes the nine click listeners. A second unbind call is
 * rejected with an exception.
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

/**
 * Keeps one reference for each clickable view so that unbind can detach the listeners it attached,
 * without another lookup through the layout.
 */
public class ObserverViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind, and unbind uses it to tell whether
   * bindings were already cleared.
   */
  private ObserverViewHolder target;

  /**
   * This field and the eight below each hold a view that got a click listener, and each stays
   * non-null until unbind clears it.
   */
  private View descriptionView;

  private View playerView;

  private View bigImageView;

  private View opeButtonView;

  private View likeLayoutView;

  private View commentLayoutView;

  private View privateNoteBtnView;

  private View rejectBtnView;

  private View approveBtnView;

  /**
   * Runs on the UI thread because it touches views. A missing id or a view of the wrong class
   * makes the library lookup fail with an exception, and the quoted text, which names the field,
   * goes into that error message. Fields filled before the failing lookup keep their values.
   */
  @UiThread
  public ObserverViewHolder_ViewBinding(final ObserverViewHolder target, View source) {
    this.target = target;

    View view;
    // Fields that only need a reference are looked up and cast in one call. The class passed in
    // must match the real view in the layout, or the cast step fails.
    target.mMainContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_main_content_container, "field 'mMainContentContainer'", LinearLayout.class);
    target.mMomentCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_moment_date, "field 'mMomentCreateDate'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mClassName'", TextView.class);
    // The lookup and cast are split here because the same view becomes both a field and a click
    // source. The generic view is kept for the listener, and the typed cast goes to the field.
    view = Utils.findRequiredView(source, R.id.tv_moment_des, "field 'mDescription' and method 'onClick'");
    target.mDescription = Utils.castView(view, R.id.tv_moment_des, "field 'mDescription'", TextView.class);
    descriptionView = view;
    // Each listener is a new anonymous object that captures target, so it keeps the holder
    // reachable until unbind sets the view's listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view calls the same onClick, so the holder has to tell them apart by the
        // clicked view, most likely by its id.
        target.onClick(clickedView);
      }
    });
    // The plain field lookups between the click bindings follow layout order and have no
    // dependency on each other, so their order can change freely.
    target.mDesTranslate = Utils.findRequiredViewAsType(source, R.id.tv_moment_des_translate, "field 'mDesTranslate'", TextView.class);
    target.mTranslateLayout = Utils.findRequiredViewAsType(source, R.id.rl_translate, "field 'mTranslateLayout'", RelativeLayout.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mLikeNum'", TextView.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mCommentNum'", TextView.class);
    // The player frame, the big image, the more button and the others below repeat the same three
    // steps: find the view, cast it into the field, then remember it for unbind.
    view = Utils.findRequiredView(source, R.id.player, "field 'mPlayer' and method 'onClick'");
    target.mPlayer = Utils.castView(view, R.id.player, "field 'mPlayer'", FrameLayout.class);
    playerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Only the frame around this image takes clicks; the image itself is a plain field.
    target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.sv_video_img, "field 'mVideoImg'", SimpleDraweeView.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mImageContainer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sv_big_image, "field 'mBigImage' and method 'onClick'");
    target.mBigImage = Utils.castView(view, R.id.sv_big_image, "field 'mBigImage'", SimpleDraweeView.class);
    bigImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mMediaContainer = Utils.findRequiredViewAsType(source, R.id.ll_media, "field 'mMediaContainer'", CardView.class);
    target.mediaPlayerView = Utils.findRequiredViewAsType(source, R.id.mpv, "field 'mediaPlayerView'", MediaPlayerView.class);
    target.mTagsContainer = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'mTagsContainer'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_more, "field 'mOpeButton' and method 'onClick'");
    target.mOpeButton = Utils.castView(view, R.id.ll_btn_more, "field 'mOpeButton'", LinearLayout.class);
    opeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.btn_like_icon, "field 'mLikeIcon'", ImageView.class);
    // The like icon above is not clickable on its own, so a tap on the icon reaches onClick only
    // if it falls inside this layout.
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'likeLayout' and method 'onClick'");
    target.likeLayout = Utils.castView(view, R.id.btn_like, "field 'likeLayout'", LinearLayout.class);
    likeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'commentLayout' and method 'onClick'");
    target.commentLayout = Utils.castView(view, R.id.btn_comment, "field 'commentLayout'", LinearLayout.class);
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mDraftIcon = Utils.findRequiredViewAsType(source, R.id.iv_draft_tag, "field 'mDraftIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_private_note, "field 'mPrivateNoteBtn' and method 'onClick'");
    target.mPrivateNoteBtn = Utils.castView(view, R.id.btn_private_note, "field 'mPrivateNoteBtn'", LinearLayout.class);
    privateNoteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The private note text is only a field; only its button layout receives clicks.
    target.mPrivateNote = Utils.findRequiredViewAsType(source, R.id.tv_private_note, "field 'mPrivateNote'", TextView.class);
    target.mCommunity = Utils.findRequiredViewAsType(source, R.id.btn_community, "field 'mCommunity'", LinearLayout.class);
    target.mLikesLayout = Utils.findRequiredViewAsType(source, R.id.layout_likes, "field 'mLikesLayout'", LinearLayout.class);
    target.mLikePeoples = Utils.findRequiredViewAsType(source, R.id.tv_like_peoples, "field 'mLikePeoples'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'commentView'", LinearLayout.class);
    // The first student header is cast to a plain ImageView, while headers two to seven use
    // TextCircleImageView, so changing the type in the layout for just one of them breaks the
    // cast.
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
    // Reject and approve are the last two click bindings. After this, every one of the nine
    // remembered views is non-null, which unbind relies on when it calls setOnClickListener.
    view = Utils.findRequiredView(source, R.id.btn_reject, "field 'mRejectBtn' and method 'onClick'");
    target.mRejectBtn = Utils.castView(view, R.id.btn_reject, "field 'mRejectBtn'", TextView.class);
    rejectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_approve, "field 'mApproveBtn' and method 'onClick'");
    target.mApproveBtn = Utils.castView(view, R.id.btn_approve, "field 'mApproveBtn'", TextView.class);
    approveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Subclasses that override this must call it, so the holder's fields and listeners still get
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The binding is read into a local first, so the field can be set to null before the holder's
    // fields are cleared.
    ObserverViewHolder target = this.target;
    // A null target means unbind already ran; without this check, the listener fields below would
    // already be null and the calls on them would throw a less clear exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting this to null before clearing marks the binding as done, so a later call takes the
    // exception path above.
    this.target = null;

    // Setting every view field to null lets the views be released even if the holder lives longer,
    // and any later holder code that touches a field before a new binding will see null.
    target.mMainContentContainer = null;
    target.mMomentCreateDate = null;
    target.mHeader = null;
    target.mName = null;
    target.mTime = null;
    target.mClassName = null;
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
    target.likeLayout = null;
    target.commentLayout = null;
    target.mDraftIcon = null;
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

    // Removing each listener drops the captured holder reference from the view. The field is then
    // set to null so this binding no longer holds the view.
    descriptionView.setOnClickListener(null);
    descriptionView = null;
    playerView.setOnClickListener(null);
    playerView = null;
    bigImageView.setOnClickListener(null);
    bigImageView = null;
    opeButtonView.setOnClickListener(null);
    opeButtonView = null;
    likeLayoutView.setOnClickListener(null);
    likeLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    privateNoteBtnView.setOnClickListener(null);
    privateNoteBtnView = null;
    rejectBtnView.setOnClickListener(null);
    rejectBtnView = null;
    approveBtnView.setOnClickListener(null);
    approveBtnView = null;
  }
}
