/*
 * Connects a SkillAssessmentFragment to its layout: the constructor finds five help layouts, the
 * views for picking skills and showing skill details, and a back label, then stores them in the
 * fragment's fields. Clicks on any help layout go to the fragment's onHelpClick with the clicked
 * view, while the back label calls onClick with no argument. The six clickable views are also kept
 * here, so that unbind can remove their listeners after clearing all twenty-three fragment fields.
 * The bindings are valid from construction until the single unbind call.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jaldedex.childfolio.R;

public class SkillAssessmentFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind detects this and throws.
   */
  private SkillAssessmentFragment target;

  /**
   * This field and the five after it exist only so that unbind can detach the listeners set in the
   * constructor; five belong to the help layouts and the last to the back label.
   */
  private View view2131755017;

  private View view2131755019;

  private View view2131755021;

  private View view2131755023;

  private View view2131755025;

  private View view2131755137;

  /**
   * Must be called on the UI thread with the fragment's root view; a missing id, or a view of the
   * wrong class, throws with the field named in the quoted text.
   */
  @UiThread
  public SkillAssessmentFragment_ViewBinding(final SkillAssessmentFragment target, View source) {
    this.target = target;

    View view;
    // The view is found as a plain View and then cast, so the field and the listener share one
    // instance; the other four help layouts and the back label follow the same pattern.
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    view2131755017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five help layouts share this handler, so the view argument is the only way to tell
        // which one was tapped.
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
    target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
    view2131755019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout3, "field 'mHelpLayout3' and method 'onHelpClick'");
    target.mHelpLayout3 = Utils.castView(view, R.id.help_layout3, "field 'mHelpLayout3'", RelativeLayout.class);
    view2131755021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout4, "field 'mHelpLayout4' and method 'onHelpClick'");
    target.mHelpLayout4 = Utils.castView(view, R.id.help_layout4, "field 'mHelpLayout4'", RelativeLayout.class);
    view2131755023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout5, "field 'mHelpLayout5' and method 'onHelpClick'");
    target.mHelpLayout5 = Utils.castView(view, R.id.help_layout5, "field 'mHelpLayout5'", RelativeLayout.class);
    view2131755025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    // No listener is attached to these views here, including the cancel, done and delete labels;
    // they are only looked up and typed.
    target.mHelpTip1 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_1, "field 'mHelpTip1'", ImageView.class);
    target.mHelpTip2 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_2, "field 'mHelpTip2'", ImageView.class);
    target.mRecentSkillContainer = Utils.findRequiredViewAsType(source, R.id.fl_recent_skill, "field 'mRecentSkillContainer'", FlexboxLayout.class);
    target.mDomainListView = Utils.findRequiredViewAsType(source, R.id.lv_skills, "field 'mDomainListView'", ExpandableListView.class);
    target.mSelectedSkillContainer = Utils.findRequiredViewAsType(source, R.id.fl_skills, "field 'mSelectedSkillContainer'", FlexboxLayout.class);
    target.mChildListContainer = Utils.findRequiredViewAsType(source, R.id.rv_stu, "field 'mChildListContainer'", ListView.class);
    target.mSkillScrollView = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mSkillScrollView'", HorizontalScrollView.class);
    target.mSkillLayout = Utils.findRequiredViewAsType(source, R.id.rl_add_skills, "field 'mSkillLayout'", RelativeLayout.class);
    target.mSkillLayoutBtn = Utils.findRequiredViewAsType(source, R.id.rl_add_skills_btn, "field 'mSkillLayoutBtn'", RelativeLayout.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_skills_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvDone = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_skills_done, "field 'mTvDone'", TextView.class);
    target.mSkillContent = Utils.findRequiredViewAsType(source, R.id.rl_skill_content, "field 'mSkillContent'", RelativeLayout.class);
    target.mTvShortName = Utils.findRequiredViewAsType(source, R.id.tv_skill_short_name, "field 'mTvShortName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_skill_description, "field 'mTvDesc'", TextView.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_skill_rate, "field 'mTvRate'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_skill_delete, "field 'mTvDelete'", TextView.class);
    // line is looked up without a cast, so any View at that id is accepted.
    target.line = Utils.findRequiredView(source, R.id.skill_color_line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_go_add_detail, "field 'backTv' and method 'onClick'");
    target.backTv = Utils.castView(view, R.id.tv_go_add_detail, "field 'backTv'", TextView.class);
    view2131755137 = view;
    // Debounced like the help layouts, so a burst of taps reaches the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onClick receives no view; here only the back label is routed
        // to it.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillAssessmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that a second unbind fails the check above.
    this.target = null;

    // After these assignments, all of the fragment's view fields are null, and fragment code that
    // uses them after unbind sees null.
    target.mHelpLayout1 = null;
    target.mHelpLayout2 = null;
    target.mHelpLayout3 = null;
    target.mHelpLayout4 = null;
    target.mHelpLayout5 = null;
    target.mHelpTip1 = null;
    target.mHelpTip2 = null;
    target.mRecentSkillContainer = null;
    target.mDomainListView = null;
    target.mSelectedSkillContainer = null;
    target.mChildListContainer = null;
    target.mSkillScrollView = null;
    target.mSkillLayout = null;
    target.mSkillLayoutBtn = null;
    target.mTvCancel = null;
    target.mTvDone = null;
    target.mSkillContent = null;
    target.mTvShortName = null;
    target.mTvDesc = null;
    target.mTvRate = null;
    target.mTvDelete = null;
    target.line = null;
    target.backTv = null;

    // Each listener holds the constructor's target, so removing it is what stops a late tap from
    // reaching a fragment whose fields are now null.
    view2131755017.setOnClickListener(null);
    view2131755017 = null;
    view2131755019.setOnClickListener(null);
    view2131755019 = null;
    view2131755021.setOnClickListener(null);
    view2131755021 = null;
    view2131755023.setOnClickListener(null);
    view2131755023 = null;
    view2131755025.setOnClickListener(null);
    view2131755025 = null;
    view2131755137.setOnClickListener(null);
    view2131755137 = null;
  }
}
