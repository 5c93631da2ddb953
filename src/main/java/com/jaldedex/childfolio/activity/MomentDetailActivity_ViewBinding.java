/*
 * Wires MomentDetailActivity to its layout. The constructor looks up each required view under a
 * root, casts it into the activity's fields, and attaches debouncing click listeners that forward
 * to the activity's onClick or onToolbarClick. Nine of those clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners later. unbind must be the last
 * call: it nulls every injected field on the activity, removes the listeners and drops the
 * activity reference, and a second call fails.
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
 * One instance serves one bind of one activity; after unbind it holds no references and cannot be
 * reused.
 */
public class MomentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private MomentDetailActivity target;

  /**
   * Holds a view whose listener must be removed in unbind; each of the nine View fields below
   * pairs with one setOnClickListener call in the constructor and one removal in unbind.
   */
  private View view7f130192;

  private View view7f130193;

  private View view7f13019d;

  private View view7f1301a0;

  private View view7f1301a3;

  private View view7f1300f9;

  private View view7f13018c;

  private View view7f13019a;

  private View view7f130197;

  @UiThread
  public MomentDetailActivity_ViewBinding(MomentDetailActivity target) {
    // Searches the whole window's decor view, so the activity must already have set its content
    // view, or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentDetailActivity_ViewBinding(final MomentDetailActivity target, View source) {
    // Each required lookup throws IllegalStateException, naming the quoted field or method, if the
    // id is absent from source or the view has the wrong type, so a layout change that drops or
    // retypes one of these ids fails here at bind time rather than later as a null field.
    this.target = target;

    // Scratch variable reused for every view that needs a listener, whether or not it also gets a
    // field.
    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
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
    // One lookup serves both roles: the raw view is cast into mPlayer and also kept for its
    // listener, so the field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.video_player, "field 'mPlayer' and method 'onClick'");
    target.mPlayer = Utils.castView(view, R.id.video_player, "field 'mPlayer'", RelativeLayout.class);
    view7f130192 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // it after a previous click; target is captured as final here, which is why unbind must remove
    // these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view except toolbar_close shares target.onClick, so the activity has to
        // tell them apart by the view passed in.
        target.onClick(p0);
      }
    });
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.sv_video_img, "field 'mVideoImage'", SimpleDraweeView.class);
    target.mImageViewPager = Utils.findRequiredViewAsType(source, R.id.imageViewPager, "field 'mImageViewPager'", ViewPager.class);
    target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'mPageIndicatorView'", PageIndicatorView.class);
    target.mBigImage = Utils.findRequiredViewAsType(source, R.id.sv_big_image, "field 'mBigImage'", SimpleDraweeView.class);
    target.mediaPlayerView = Utils.findRequiredViewAsType(source, R.id.mpv, "field 'mediaPlayerView'", MediaPlayerView.class);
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
    // toolbar_close is the only view routed to onToolbarClick and has no field on the activity, so
    // this listener field is its only reference here.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
    view7f1300f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // btn_more, btn_like, btn_comment and ll_moment_detail_footer are click-only: they get no
    // activity field, just a listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    view7f13018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_like, "method 'onClick'");
    view7f13019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
    view7f130197 = view;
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

  @Override
  @CallSuper
  public void unbind() {
    // Copying into a local and nulling this.target before clearing makes a second unbind throw
    // IllegalStateException instead of running on half-cleared state.
    MomentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor filled, so the activity keeps no views after unbind
    // and must not use these fields again.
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

    // Removing each listener breaks the chain from the view to the anonymous listener and on to
    // the captured activity. All nine fields are non-null here because the constructor assigns
    // every one of them, and a failed lookup would have thrown before any binding object was
    // returned.
    view7f130192.setOnClickListener(null);
    view7f130192 = null;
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
    view7f13019a.setOnClickListener(null);
    view7f13019a = null;
    view7f130197.setOnClickListener(null);
    view7f130197 = null;
    view7f130193.setOnClickListener(null);
    view7f130193 = null;
  }
}
