/*
 * Wires a ChildMomentViewHolder to the views inside one list item, and later undoes that wiring.
 * The constructor looks up each required view in source by resource id and stores it in the
 * holder's fields. It also attaches a click handler to nine of those views, and every handler
 * forwards to the holder's single onClick(View), so that method must tell the sources apart by
 * view id. The clickable views are also kept in this object's own fields, because unbind() needs
 * them to remove the listeners after the holder's fields are cleared. The constructor runs on the
 * UI thread, and unbind() may be called only once.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.MediaPlayerView;
import com.jaldedex.childfolio.view.TextCircleImageView;

public class ChildMomentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder that receives the bindings. unbind() sets it to null, and that null also marks the
     * bindings as already cleared.
     */
    private ChildMomentViewHolder target;

    /**
     * References to the nine clickable views, kept only so unbind() can detach their listeners.
     * The reject and approve views have no matching field on the holder, so these fields are the
     * only place they are kept.
     */
    private View mDescriptionView;
    private View mPlayerView;
    private View mBigImageView;
    private View mOpeButtonView;
    private View mLikeButtonView;
    private View mCommentButtonView;
    private View mPrivateNoteBtnView;
    private View mRejectView;
    private View mApproveView;


    /**
     * Every lookup throws if source lacks the id or the view is not of the stated class, and the
     * quoted description names the field or method in the error. The layout must therefore contain
     * every id used here.
     */
    @UiThread
    public ChildMomentViewHolder_ViewBinding(final ChildMomentViewHolder target, View source) {
        this.target = target;

        // Plain fields use findRequiredViewAsType, which finds and casts in one step and throws on
        // a missing id or wrong class.
        target.mMainContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_main_content_container, "field 'mMainContentContainer'", LinearLayout.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        // A clickable view is found untyped first, so the same View object can be cast into the
        // holder field and also given a listener. Its description names both the field and the
        // handler for the error message.
        View descriptionView = Utils.findRequiredView(source, R.id.tv_moment_des, "field 'mDescription' and method 'onClick'");
        target.mDescription = Utils.castView(descriptionView, R.id.tv_moment_des, "field 'mDescription'", TextView.class);
        mDescriptionView = descriptionView;
        // The debouncing listener drops a click that follows too closely on one already accepted,
        // so a double tap does not run onClick twice. The anonymous class captures target, which
        // is why unbind() must remove it.
        descriptionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mLikeNum'", TextView.class);
        target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mCommentNum'", TextView.class);
        // mPlayer is a FrameLayout found under its own id, separate from the MediaPlayerView bound
        // to mediaPlayerView further down.
        View playerView = Utils.findRequiredView(source, R.id.player, "field 'mPlayer' and method 'onClick'");
        target.mPlayer = Utils.castView(playerView, R.id.player, "field 'mPlayer'", FrameLayout.class);
        mPlayerView = playerView;
        playerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.sv_video_img, "field 'mVideoImg'", SimpleDraweeView.class);
        target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mImageContainer'", RecyclerView.class);
        View bigImageView = Utils.findRequiredView(source, R.id.sv_big_image, "field 'mBigImage' and method 'onClick'");
        target.mBigImage = Utils.castView(bigImageView, R.id.sv_big_image, "field 'mBigImage'", SimpleDraweeView.class);
        mBigImageView = bigImageView;
        bigImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mMediaContainer = Utils.findRequiredViewAsType(source, R.id.ll_media, "field 'mMediaContainer'", CardView.class);
        target.mediaPlayerView = Utils.findRequiredViewAsType(source, R.id.mpv, "field 'mediaPlayerView'", MediaPlayerView.class);
        target.mTagsContainer = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'mTagsContainer'", FlexboxLayout.class);
        View opeButtonView = Utils.findRequiredView(source, R.id.btn_more, "field 'mOpeButton' and method 'onClick'");
        target.mOpeButton = Utils.castView(opeButtonView, R.id.btn_more, "field 'mOpeButton'", ImageView.class);
        mOpeButtonView = opeButtonView;
        opeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View likeButtonView = Utils.findRequiredView(source, R.id.btn_like, "field 'mLikeButton' and method 'onClick'");
        target.mLikeButton = Utils.castView(likeButtonView, R.id.btn_like, "field 'mLikeButton'", LinearLayout.class);
        mLikeButtonView = likeButtonView;
        likeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.btn_like_icon, "field 'mLikeIcon'", ImageView.class);
        View commentButtonView = Utils.findRequiredView(source, R.id.btn_comment, "field 'mCommentButton' and method 'onClick'");
        target.mCommentButton = Utils.castView(commentButtonView, R.id.btn_comment, "field 'mCommentButton'", LinearLayout.class);
        mCommentButtonView = commentButtonView;
        commentButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View privateNoteBtnView = Utils.findRequiredView(source, R.id.btn_private_note, "field 'mPrivateNoteBtn' and method 'onClick'");
        target.mPrivateNoteBtn = Utils.castView(privateNoteBtnView, R.id.btn_private_note, "field 'mPrivateNoteBtn'", LinearLayout.class);
        mPrivateNoteBtnView = privateNoteBtnView;
        privateNoteBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mPrivateNote = Utils.findRequiredViewAsType(source, R.id.tv_private_note, "field 'mPrivateNote'", TextView.class);
        // mStuHeader1 is bound as a plain ImageView, while headers 2 to 7 are TextCircleImageView.
        // Code that fills the seven headers must allow for that difference.
        target.mStuHeader1 = Utils.findRequiredViewAsType(source, R.id.icon_header1, "field 'mStuHeader1'", ImageView.class);
        target.mStuHeader2 = Utils.findRequiredViewAsType(source, R.id.icon_header2, "field 'mStuHeader2'", TextCircleImageView.class);
        target.mStuHeader3 = Utils.findRequiredViewAsType(source, R.id.icon_header3, "field 'mStuHeader3'", TextCircleImageView.class);
        target.mStuHeader4 = Utils.findRequiredViewAsType(source, R.id.icon_header4, "field 'mStuHeader4'", TextCircleImageView.class);
        target.mStuHeader5 = Utils.findRequiredViewAsType(source, R.id.icon_header5, "field 'mStuHeader5'", TextCircleImageView.class);
        target.mStuHeader6 = Utils.findRequiredViewAsType(source, R.id.icon_header6, "field 'mStuHeader6'", TextCircleImageView.class);
        target.mStuHeader7 = Utils.findRequiredViewAsType(source, R.id.icon_header7, "field 'mStuHeader7'", TextCircleImageView.class);
        target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_stu_header, "field 'mHeaderContainer'", LinearLayout.class);
        target.mSkillContainer = Utils.findRequiredViewAsType(source, R.id.fl_skills, "field 'mSkillContainer'", FlexboxLayout.class);
        target.mOpeLayout = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'mOpeLayout'", LinearLayout.class);
        target.mMomentCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_moment_date, "field 'mMomentCreateDate'", TextView.class);
        // Reject and approve are bound only for their clicks. The holder has no field for them, so
        // the cast step is skipped and the description names only the method.
        View rejectView = Utils.findRequiredView(source, R.id.btn_reject, "method 'onClick'");
        mRejectView = rejectView;
        rejectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View approveView = Utils.findRequiredView(source, R.id.btn_approve, "method 'onClick'");
        mApproveView = approveView;
        approveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and clearing this.target before anything else makes a second
        // call fail fast with IllegalStateException instead of clearing twice.
        ChildMomentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder's fields drops its references to the item's views. Any holder code
        // that touches these fields after unbind() will hit null.
        target.mMainContentContainer = null;
        target.mHeader = null;
        target.mName = null;
        target.mTime = null;
        target.mDescription = null;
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
        target.mLikeButton = null;
        target.mLikeIcon = null;
        target.mCommentButton = null;
        target.mPrivateNoteBtn = null;
        target.mPrivateNote = null;
        target.mStuHeader1 = null;
        target.mStuHeader2 = null;
        target.mStuHeader3 = null;
        target.mStuHeader4 = null;
        target.mStuHeader5 = null;
        target.mStuHeader6 = null;
        target.mStuHeader7 = null;
        target.mHeaderContainer = null;
        target.mSkillContainer = null;
        target.mOpeLayout = null;
        target.mMomentCreateDate = null;

        // Each listener is removed before its reference is dropped. The listener holds the holder,
        // so a live view could otherwise keep the holder reachable.
        mDescriptionView.setOnClickListener(null);
        mDescriptionView = null;
        mPlayerView.setOnClickListener(null);
        mPlayerView = null;
        mBigImageView.setOnClickListener(null);
        mBigImageView = null;
        mOpeButtonView.setOnClickListener(null);
        mOpeButtonView = null;
        mLikeButtonView.setOnClickListener(null);
        mLikeButtonView = null;
        mCommentButtonView.setOnClickListener(null);
        mCommentButtonView = null;
        mPrivateNoteBtnView.setOnClickListener(null);
        mPrivateNoteBtnView = null;
        mRejectView.setOnClickListener(null);
        mRejectView = null;
        mApproveView.setOnClickListener(null);
        mApproveView = null;
    }
}
