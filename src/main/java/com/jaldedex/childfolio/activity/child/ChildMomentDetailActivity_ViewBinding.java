/*
 * Copies the views of the ChildMomentDetailActivity layout into the activity's fields and wires
 * their click handling, then undoes both on unbind. The constructor looks up each view by id under
 * one root view, casts it to the field's type and assigns it on the target. Seven clickable views
 * are also kept in this object so that unbind can later detach their listeners. Each listener
 * forwards to either target.onClick or target.onToolbarClick. unbind is valid once per
 * construction: it nulls the target, so a second call throws.
 */
package com.jaldedex.childfolio.activity.child;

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

public class ChildMomentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, so a null value marks bindings that are already
   * cleared.
   */
  private ChildMomentDetailActivity target;

  /**
   * This field and the six below hold every view that got a listener, so unbind can remove the
   * listeners even though some of these views have no field on the target.
   */
  private View mMoreView;

  private View mPlayerView;

  private View mLikeView;

  private View mCommentView;

  private View mTagsView;

  private View mToolbarCloseView;

  private View mFooterView;

  @UiThread
  public ChildMomentDetailActivity_ViewBinding(ChildMomentDetailActivity target) {
    // Uses the window's decor view as the search root, so each id must exist somewhere in the
    // activity's whole window tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildMomentDetailActivity_ViewBinding(final ChildMomentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // is of another type, so binding stops at the first layout mismatch.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
    // Only the first student header is a plain ImageView; headers 2 to 7 must stay
    // TextCircleImageView in the layout or their casts fail.
    target.mStuHeader1 = Utils.findRequiredViewAsType(source, R.id.icon_header1, "field 'mStuHeader1'", ImageView.class);
    target.mStuHeader2 = Utils.findRequiredViewAsType(source, R.id.icon_header2, "field 'mStuHeader2'", TextCircleImageView.class);
    target.mStuHeader3 = Utils.findRequiredViewAsType(source, R.id.icon_header3, "field 'mStuHeader3'", TextCircleImageView.class);
    target.mStuHeader4 = Utils.findRequiredViewAsType(source, R.id.icon_header4, "field 'mStuHeader4'", TextCircleImageView.class);
    target.mStuHeader5 = Utils.findRequiredViewAsType(source, R.id.icon_header5, "field 'mStuHeader5'", TextCircleImageView.class);
    target.mStuHeader6 = Utils.findRequiredViewAsType(source, R.id.icon_header6, "field 'mStuHeader6'", TextCircleImageView.class);
    target.mStuHeader7 = Utils.findRequiredViewAsType(source, R.id.icon_header7, "field 'mStuHeader7'", TextCircleImageView.class);
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_stu_header, "field 'mHeaderContainer'", LinearLayout.class);
    // Looked up untyped first so the same view can be stored in this object for listener removal
    // and also cast into the target's typed field.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'mOpeButton' and method 'onClick'");
    target.mOpeButton = Utils.castView(view, R.id.btn_more, "field 'mOpeButton'", ImageView.class);
    mMoreView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // finished being handled, so rapid double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view except the toolbar close button goes to this same onClick, so the
        // activity must tell them apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_moment_des, "field 'mDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_player, "field 'mPlayer' and method 'onClick'");
    target.mPlayer = Utils.castView(view, R.id.video_player, "field 'mPlayer'", RelativeLayout.class);
    mPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.sv_video_img, "field 'mVideoImage'", SimpleDraweeView.class);
    target.mBigImage = Utils.findRequiredViewAsType(source, R.id.sv_big_image, "field 'mBigImage'", SimpleDraweeView.class);
    target.mediaPlayerView = Utils.findRequiredViewAsType(source, R.id.mpv, "field 'mediaPlayerView'", MediaPlayerView.class);
    target.mImageViewPager = Utils.findRequiredViewAsType(source, R.id.imageViewPager, "field 'mImageViewPager'", ViewPager.class);
    target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'mPageIndicatorView'", PageIndicatorView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'mLikeButton' and method 'onClick'");
    target.mLikeButton = Utils.castView(view, R.id.btn_like, "field 'mLikeButton'", LinearLayout.class);
    mLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.btn_like_icon, "field 'mLikeIcon'", ImageView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mLikeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'mCommentButton' and method 'onClick'");
    target.mCommentButton = Utils.castView(view, R.id.btn_comment, "field 'mCommentButton'", LinearLayout.class);
    mCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mCommentNum'", TextView.class);
    // The skills button and, further down, the private note button get fields only and no listener
    // from this binding.
    target.mSkillsButton = Utils.findRequiredViewAsType(source, R.id.btn_skills, "field 'mSkillsButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_tags, "field 'mTagsButton' and method 'onClick'");
    target.mTagsButton = Utils.castView(view, R.id.btn_tags, "field 'mTagsButton'", LinearLayout.class);
    mTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTagsIcon = Utils.findRequiredViewAsType(source, R.id.btn_tags_icon, "field 'mTagsIcon'", ImageView.class);
    target.mTagsTextView = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'mTagsTextView'", TextView.class);
    target.mPrivateNoteBtn = Utils.findRequiredViewAsType(source, R.id.btn_private_note, "field 'mPrivateNoteBtn'", LinearLayout.class);
    // The toolbar close view has no field on the target; it is kept here only so its listener can
    // be removed later.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
    mToolbarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // The footer container also forwards to onClick, which must therefore handle its id too.
    view = Utils.findRequiredView(source, R.id.ll_moment_detail_footer, "method 'onClick'");
    mFooterView = view;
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
    // Read into a local so the field can be cleared first; the local is still needed to null the
    // activity's fields.
    ChildMomentDetailActivity target = this.target;
    // Guards against a double unbind, which would otherwise try to clear listeners on views that
    // are already null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree after unbinding.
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
    target.mDescription = null;
    target.mPlayer = null;
    target.mVideoImage = null;
    target.mBigImage = null;
    target.mediaPlayerView = null;
    target.mImageViewPager = null;
    target.mPageIndicatorView = null;
    target.imageLayout = null;
    target.mLikeButton = null;
    target.mLikeIcon = null;
    target.mLikeNum = null;
    target.mCommentButton = null;
    target.mCommentNum = null;
    target.mSkillsButton = null;
    target.mTagsButton = null;
    target.mTagsIcon = null;
    target.mTagsTextView = null;
    target.mPrivateNoteBtn = null;

    // Removing the listeners breaks the link from the views back to the activity held by the
    // anonymous listeners; this relies on the constructor having finished, since every stored view
    // is dereferenced.
    mMoreView.setOnClickListener(null);
    mMoreView = null;
    mPlayerView.setOnClickListener(null);
    mPlayerView = null;
    mLikeView.setOnClickListener(null);
    mLikeView = null;
    mCommentView.setOnClickListener(null);
    mCommentView = null;
    mTagsView.setOnClickListener(null);
    mTagsView = null;
    mToolbarCloseView.setOnClickListener(null);
    mToolbarCloseView = null;
    mFooterView.setOnClickListener(null);
    mFooterView = null;
  }
}
