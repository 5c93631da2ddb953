/*
 * Connects the skill assessment screen's views to the fragment by looking up each view by id and
 * storing it in a fragment field. For five help panels and one text view it also installs click
 * listeners that forward to the fragment's handlers. Those views are kept in this object's own
 * fields, because unbind must detach their listeners after it has cleared the fragment's fields.
 * Construction happens on the UI thread with the fragment's root view as source, and unbind
 * reverses everything and refuses to run twice.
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

public class SkillAssessmentPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is null after unbind, which makes a second unbind throw.
   */
  private SkillAssessmentPhoneFragment target;

  /**
   * Kept only so unbind can remove this panel's click listener, because the fragment's own field
   * is cleared before that happens.
   */
  private View helpLayout1ClickedView;

  private View helpLayout2ClickedView;

  private View helpLayout3ClickedView;

  private View helpLayout4ClickedView;

  private View helpLayout5ClickedView;

  /**
   * Same role for the view behind backTv, whose listener is removed last in unbind.
   */
  private View backTvClickedView;

  @UiThread
  public SkillAssessmentPhoneFragment_ViewBinding(final SkillAssessmentPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    // Found as a plain View first because the same reference is cast into the field and also
    // receives a listener; the message names both the field and the method, so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    helpLayout1ClickedView = view;
    // ButterKnife's debouncing listener drops a click that arrives before its re-enable has been
    // posted back to the main thread, so a rapid double tap reaches onHelpClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed along so the single onHelpClick handler can tell which of the
        // five panels was tapped.
        target.onHelpClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
    target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
    helpLayout2ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout3, "field 'mHelpLayout3' and method 'onHelpClick'");
    target.mHelpLayout3 = Utils.castView(view, R.id.help_layout3, "field 'mHelpLayout3'", RelativeLayout.class);
    helpLayout3ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout4, "field 'mHelpLayout4' and method 'onHelpClick'");
    target.mHelpLayout4 = Utils.castView(view, R.id.help_layout4, "field 'mHelpLayout4'", RelativeLayout.class);
    helpLayout4ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout5, "field 'mHelpLayout5' and method 'onHelpClick'");
    target.mHelpLayout5 = Utils.castView(view, R.id.help_layout5, "field 'mHelpLayout5'", RelativeLayout.class);
    helpLayout5ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick(v);
      }
    });
    // Views without handlers are looked up and cast in one step; a missing id or a wrong type
    // throws with the quoted field name.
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
    // The colour line is kept as a plain View, so no cast is applied and any view type at this id
    // is accepted.
    target.line = Utils.findRequiredView(source, R.id.skill_color_line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_go_add_detail, "field 'backTv' and method 'onClick'");
    target.backTv = Utils.castView(view, R.id.tv_go_add_detail, "field 'backTv'", TextView.class);
    // Stored apart from target.backTv because unbind nulls that field before it detaches the
    // listener.
    backTvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the help panels, this handler takes no argument, so the clicked view is not
        // passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillAssessmentPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the next unbind call is refused at the check above.
    this.target = null;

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

    // Listeners are removed after the fragment fields are nulled, and each stored view is then
    // released so this object holds no views afterwards.
    helpLayout1ClickedView.setOnClickListener(null);
    helpLayout1ClickedView = null;
    helpLayout2ClickedView.setOnClickListener(null);
    helpLayout2ClickedView = null;
    helpLayout3ClickedView.setOnClickListener(null);
    helpLayout3ClickedView = null;
    helpLayout4ClickedView.setOnClickListener(null);
    helpLayout4ClickedView = null;
    helpLayout5ClickedView.setOnClickListener(null);
    helpLayout5ClickedView = null;
    backTvClickedView.setOnClickListener(null);
    backTvClickedView = null;
  }
}
