/*
 * Binds the views of a skill assessment layout into the fields of a SkillAssessmentFragment and
 * routes their clicks back to it. The constructor looks up each required view under the given
 * root, casts it to the field's type and stores it on the fragment. For six of those views it also
 * installs a debouncing click listener that calls the fragment, and keeps the view here. unbind,
 * allowed once, nulls all twenty-three fragment fields and detaches the six listeners.
 */
package com.jaldedex.childfolio.sutdiomoment;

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
   * The fragment whose fields are filled. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private SkillAssessmentFragment target;

  /**
   * Clickable views are kept only so unbind can remove the listeners the constructor installs.
   * There is one field per listener, six in all.
   */
  private View view2131296361;

  private View view2131296362;

  private View view2131296363;

  private View view2131296364;

  private View view2131296365;

  private View view2131296570;

  /**
   * Must run on the main thread. Every lookup is required: if an id is absent from source, or the
   * view is not of the expected class, Utils throws IllegalStateException naming the field from
   * the description string. Fields assigned before the failing lookup stay set.
   */
  @UiThread
  public SkillAssessmentFragment_ViewBinding(final SkillAssessmentFragment target, View source) {
    this.target = target;

    // A temporary reused for each view that also gets a listener, so that one lookup can be both
    // cast into a field and stored for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    view2131296361 = view;
    // The debouncing listener drops a click that arrives while any debouncing listener is still
    // waiting for its re-enable post to run on the main thread, so a rapid double tap reaches
    // onHelpClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so all five help layouts share one handler that can
        // tell them apart by its argument.
        target.onHelpClick(p0);
      }
    });
    // Same steps as the first help layout: required lookup, cast into the field, keep for unbind,
    // then a debounced call to onHelpClick.
    view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
    target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout3, "field 'mHelpLayout3' and method 'onHelpClick'");
    target.mHelpLayout3 = Utils.castView(view, R.id.help_layout3, "field 'mHelpLayout3'", RelativeLayout.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout4, "field 'mHelpLayout4' and method 'onHelpClick'");
    target.mHelpLayout4 = Utils.castView(view, R.id.help_layout4, "field 'mHelpLayout4'", RelativeLayout.class);
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout5, "field 'mHelpLayout5' and method 'onHelpClick'");
    target.mHelpLayout5 = Utils.castView(view, R.id.help_layout5, "field 'mHelpLayout5'", RelativeLayout.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    // Views from here on get no listener, so each is fetched and type-checked in one call and is
    // not kept in this binding.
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
    // A plain required lookup with no cast, so any View class found at this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.skill_color_line, "field 'line'");
    // The last clickable view. Unlike the help layouts, its handler takes no argument, so onClick
    // cannot see which view fired it.
    view = Utils.findRequiredView(source, R.id.tv_go_add_detail, "field 'backTv' and method 'onClick'");
    target.backTv = Utils.castView(view, R.id.tv_go_add_detail, "field 'backTv'", TextView.class);
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * At most one call is allowed, and an override must call super. Clearing this.target before
   * anything else makes a later call hit the guard and throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    SkillAssessmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer holds any view from the bound
    // hierarchy once it is unbound.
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

    // Each listener captures the fragment, so clearing it breaks the link from the view back to
    // the fragment. Nulling the field then releases the view from this binding.
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
