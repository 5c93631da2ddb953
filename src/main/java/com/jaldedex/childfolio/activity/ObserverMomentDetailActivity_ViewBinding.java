/*
 * Finds the views of an ObserverMomentDetailActivity layout, stores them in the activity's fields,
 * and routes clicks on nine of those views to the activity's onClick or onToolbarClick. The
 * one-argument constructor searches from the activity window's decor view. The two-argument
 * constructor does all lookups in a fixed order and keeps each click-wired view in its own field.
 * unbind later uses those fields to remove the listeners. unbind may run only once; afterwards
 * every bound field on the activity is null and no listener remains attached.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.MediaPlayerView;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.rd.PageIndicatorView;

/**
 * Holds the activity plus one reference per click-wired view, which is the state the constructor
 * fills and unbind releases.
 */
public class ObserverMomentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It also acts as the bound/unbound flag, since unbind nulls
     * it and throws if it is already null.
     */
    private ObserverMomentDetailActivity target;

    /**
     * Every view that received a click listener is kept here, one field per listener, because
     * unbind needs these exact view objects to clear the listeners after the activity's own fields
     * are gone.
     */
    private View view7f130192;
    private View view7f130197;
    private View view7f13019a;
    private View view7f13019d;
    private View view7f1301a0;
    private View view7f1301a3;
    private View view7f1300f9;
    private View view7f13018c;
    private View view7f130193;

    @UiThread
    public ObserverMomentDetailActivity_ViewBinding(ObserverMomentDetailActivity target) {
        // Delegates to the two-argument form with the window's decor view as the root. The
        // activity must therefore already have its content set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ObserverMomentDetailActivity_ViewBinding(final ObserverMomentDetailActivity target, View source) {
        // Stored first so unbind can reach the activity. The lookups below run in order, and the
        // first id missing from source throws, which stops binding partway.
        this.target = target;

        // Scratch variable reused for each click-wired view: the view is found once, cast into its
        // field if it has one, and then kept for unbind.
        View view;
        // findRequiredViewAsType fails, quoting the field description in its message, if the id is
        // absent or the view is not of the given class.
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
        // Only the first student header is bound as a plain ImageView; headers 2 to 7 are bound as
        // TextCircleImageView.
        target.mStuHeader1 = Utils.findRequiredViewAsType(source, R.id.icon_header1, "field 'mStuHeader1'", ImageView.class);
        target.mStuHeader2 = Utils.findRequiredViewAsType(source, R.id.icon_header2, "field 'mStuHeader2'", TextCircleImageView.class);
        target.mStuHeader3 = Utils.findRequiredViewAsType(source, R.id.icon_header3, "field 'mStuHeader3'", TextCircleImageView.class);
        target.mStuHeader4 = Utils.findRequiredViewAsType(source, R.id.icon_header4, "field 'mStuHeader4'", TextCircleImageView.class);
        target.mStuHeader5 = Utils.findRequiredViewAsType(source, R.id.icon_header5, "field 'mStuHeader5'", TextCircleImageView.class);
        target.mStuHeader6 = Utils.findRequiredViewAsType(source, R.id.icon_header6, "field 'mStuHeader6'", TextCircleImageView.class);
        target.mStuHeader7 = Utils.findRequiredViewAsType(source, R.id.icon_header7, "field 'mStuHeader7'", TextCircleImageView.class);
        target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_stu_header, "field 'mHeaderContainer'", LinearLayout.class);
        target.mOpeButton = Utils.findRequiredViewAsType(source, R.id.ll_btn_more, "field 'mOpeButton'", LinearLayout.class);
        target.mFooter = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'mFooter'", LinearLayout.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_moment_des, "field 'mDescription'", TextView.class);
        // The description names both the field and the method, so an error for this id covers both
        // uses of the view.
        view = Utils.findRequiredView(source, R.id.video_player, "field 'mPlayer' and method 'onClick'");
        // castView checks the view already found against RelativeLayout instead of searching the
        // hierarchy again.
        target.mPlayer = Utils.castView(view, R.id.video_player, "field 'mPlayer'", RelativeLayout.class);
        view7f130192 = view;
        // DebouncingOnClickListener lets one click through and drops further clicks until the main
        // thread has handled it, across all instances. A quick double tap therefore reaches the
        // activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on unchanged, so the activity's single onClick can
                // tell the buttons apart by the view it receives.
                target.onClick(p0);
            }
        });
        target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.sv_video_img, "field 'mVideoImage'", SimpleDraweeView.class);
        target.mImageViewPager = Utils.findRequiredViewAsType(source, R.id.imageViewPager, "field 'mImageViewPager'", ViewPager.class);
        target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'mPageIndicatorView'", PageIndicatorView.class);
        target.mBigImage = Utils.findRequiredViewAsType(source, R.id.sv_big_image, "field 'mBigImage'", SimpleDraweeView.class);
        target.mediaPlayerView = Utils.findRequiredViewAsType(source, R.id.mpv, "field 'mediaPlayerView'", MediaPlayerView.class);
        // The comment, like, skills, tags and private-note buttons follow the same steps: find,
        // cast to LinearLayout, keep for unbind, attach a listener.
        view = Utils.findRequiredView(source, R.id.btn_comment, "field 'commentLayout' and method 'onClick'");
        target.commentLayout = Utils.castView(view, R.id.btn_comment, "field 'commentLayout'", LinearLayout.class);
        view7f130197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_like, "field 'likeLayout' and method 'onClick'");
        target.likeLayout = Utils.castView(view, R.id.btn_like, "field 'likeLayout'", LinearLayout.class);
        view7f13019a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.btn_like_icon, "field 'mLikeIcon'", ImageView.class);
        target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mLikeNum'", TextView.class);
        target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mCommentNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_skills, "field 'mSkillsButton' and method 'onClick'");
        target.mSkillsButton = Utils.castView(view, R.id.btn_skills, "field 'mSkillsButton'", LinearLayout.class);
        view7f13019d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSkillsIcon = Utils.findRequiredViewAsType(source, R.id.btn_skills_icon, "field 'mSkillsIcon'", ImageView.class);
        target.mSkillTextView = Utils.findRequiredViewAsType(source, R.id.tv_skills, "field 'mSkillTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_tags, "field 'mTagsButton' and method 'onClick'");
        target.mTagsButton = Utils.castView(view, R.id.btn_tags, "field 'mTagsButton'", LinearLayout.class);
        view7f1301a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTagsIcon = Utils.findRequiredViewAsType(source, R.id.btn_tags_icon, "field 'mTagsIcon'", ImageView.class);
        target.mTagsTextView = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'mTagsTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_private_note, "field 'mPrivateNoteBtn' and method 'onClick'");
        target.mPrivateNoteBtn = Utils.castView(view, R.id.btn_private_note, "field 'mPrivateNoteBtn'", LinearLayout.class);
        view7f1301a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPrvateNoteText = Utils.findRequiredViewAsType(source, R.id.tv_private_note, "field 'mPrvateNoteText'", TextView.class);
        target.mPrivateNoteIcon = Utils.findRequiredViewAsType(source, R.id.btn_private_note_icon, "field 'mPrivateNoteIcon'", ImageView.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", RelativeLayout.class);
        // The close button has no field on the activity. It is looked up only to wire
        // onToolbarClick, so its reference lives solely in this binding.
        view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
        view7f1300f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarClick(p0);
            }
        });
        // btn_more and ll_moment_detail_footer likewise get only a click route to onClick and no
        // activity field.
        view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
        view7f13018c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_moment_detail_footer, "method 'onClick'");
        view7f130193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The annotation requires any subclass that overrides unbind to call this version too.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is cleared, so the statements below can still reach
        // the activity.
        ObserverMomentDetailActivity target = this.target;
        // A second call finds target null and throws rather than silently repeating the release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset, so the activity must not touch these
        // views after unbind.
        target.mName = null;
        target.mTime = null;
        target.mHeader = null;
        target.mStuHeader1 = null;
        target.mStuHeader2 = null;
        target.mStuHeader3 = null;
        target.mStuHeader4 = null;
        target.mStuHeader5 = null;
        target.mStuHeader6 = null;
        target.mStuHeader7 = null;
        target.mHeaderContainer = null;
        target.mOpeButton = null;
        target.mFooter = null;
        target.mDescription = null;
        target.mPlayer = null;
        target.mVideoImage = null;
        target.mImageViewPager = null;
        target.mPageIndicatorView = null;
        target.mBigImage = null;
        target.mediaPlayerView = null;
        target.commentLayout = null;
        target.likeLayout = null;
        target.mLikeIcon = null;
        target.mLikeNum = null;
        target.mCommentNum = null;
        target.mSkillsButton = null;
        target.mSkillsIcon = null;
        target.mSkillTextView = null;
        target.mTagsButton = null;
        target.mTagsIcon = null;
        target.mTagsTextView = null;
        target.mPrivateNoteBtn = null;
        target.mPrvateNoteText = null;
        target.mPrivateNoteIcon = null;
        target.imageLayout = null;

        // Each anonymous listener captures the activity. Clearing it from the kept view, then
        // dropping the view reference, ensures a view that outlives the binding no longer points
        // back to the activity.
        view7f130192.setOnClickListener(null);
        view7f130192 = null;
        view7f130197.setOnClickListener(null);
        view7f130197 = null;
        view7f13019a.setOnClickListener(null);
        view7f13019a = null;
        view7f13019d.setOnClickListener(null);
        view7f13019d = null;
        view7f1301a0.setOnClickListener(null);
        view7f1301a0 = null;
        view7f1301a3.setOnClickListener(null);
        view7f1301a3 = null;
        view7f1300f9.setOnClickListener(null);
        view7f1300f9 = null;
        view7f13018c.setOnClickListener(null);
        view7f13018c = null;
        view7f130193.setOnClickListener(null);
        view7f130193 = null;
    }
}
