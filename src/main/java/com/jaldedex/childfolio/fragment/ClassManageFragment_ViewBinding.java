/*
 * Looks up the class-management fragment's views in the inflated layout and stores them in the
 * fragment's fields, then attaches debounced click listeners that forward to the fragment's
 * handlers; unbind undoes both. The three id arrays are used for binding and for unbinding, so the
 * views that get listeners are the same ones later cleared. The constructor runs on the main
 * thread once the layout exists, and unbind may be called only once, since a second call throws.
 * Several ids are bound both as fields and as click sources, such as the class tab and two invite
 * rows.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.EmbedListView;

/**
 * Binds the views of ClassManageFragment and routes its clicks: the toolbar to onToolbarClick, the
 * four tabs to onRadioButtonClick, the twelve switches to onSwitchClick and the rows to onClick.
 */
public class ClassManageFragment_ViewBinding implements Unbinder {
  /**
   * Tab radio buttons; the listener for each one casts the clicked view to RadioButton before
   * calling onRadioButtonClick.
   */
  private static final int[] TABS = {R.id.rb_class_tab, R.id.rb_teacher_tab, R.id.rb_student_tab, R.id.rb_parent_tab};
  /**
   * Order matters: the constructor gives switch i to a fixed field by position, so index 0 becomes
   * mManageClsStuView and index 11 becomes mManageTagShare; inserting an id moves every later
   * field onto the wrong switch.
   */
  private static final int[] SWITCHES = {R.id.switch_manage_class_stu_view, R.id.switch_manage_class_stu_like,
      R.id.switch_manage_class_stu_comment, R.id.switch_manage_class_stu_comment_approve, R.id.switch_manage_class_stu_view_each,
      R.id.switch_manage_class_stu_moment_approve, R.id.switch_manage_class_stu_editable, R.id.switch_manage_class_prt_view,
      R.id.switch_manage_class_prt_like, R.id.switch_manage_class_prt_comment, R.id.switch_manage_class_prt_comment_approve,
      R.id.switch_manage_class_tag_share};
  /**
   * Sixteen views whose taps all reach onClick with the tapped view; tv_invite_teacher and
   * tv_invite_observer are also stored as fields below.
   */
  private static final int[] ROWS = {R.id.main_background_layout, R.id.ll_manage_class_qr_code, R.id.ll_manage_class_cls_grade,
      R.id.ll_manage_class_framework, R.id.ll_manage_class_cls_group, R.id.ll_manage_class_rat_active, R.id.ll_manage_class_rat_manage,
      R.id.ll_manage_student_setting, R.id.ll_manage_parent_setting, R.id.ll_manage_class_tag_manage_tag,
      R.id.ll_manage_class_tag_access, R.id.tv_manage_class_archive, R.id.tv_invite_student, R.id.tv_invite_teacher,
      R.id.tv_invite_observer, R.id.tv_invite_parent};

  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ClassManageFragment target;

  /**
   * Root view, kept so that unbind can find the listener views again by id.
   */
  private View source;

  /**
   * Each findRequired call throws if the id is absent from source or if the view has another type,
   * so the layout must contain every id used here and in the arrays.
   */
  @UiThread
  public ClassManageFragment_ViewBinding(final ClassManageFragment target, View source) {
    this.target = target;
    this.source = source;
    target.mClassRadioBtn = Utils.findRequiredViewAsType(source, R.id.rb_class_tab, "field 'mClassRadioBtn'", RadioButton.class);
    target.mManageClassContainer = Utils.findRequiredViewAsType(source, R.id.sv_manage_class_container, "field 'mManageClassContainer'", ScrollView.class);
    target.mManageTeacherContainer = Utils.findRequiredViewAsType(source, R.id.wrl_manage_teacher_container, "field 'mManageTeacherContainer'", TwinklingRefreshLayout.class);
    target.mManageStudentContainer = Utils.findRequiredViewAsType(source, R.id.wrl_manage_student_container, "field 'mManageStudentContainer'", TwinklingRefreshLayout.class);
    target.mManageParentContainer = Utils.findRequiredViewAsType(source, R.id.wrl_manage_parent_container, "field 'mManageParentContainer'", TwinklingRefreshLayout.class);
    target.mManageClsName = Utils.findRequiredViewAsType(source, R.id.et_manage_class_cls_name, "field 'mManageClsName'", EditText.class);
    target.mManageClsGradeTip = Utils.findRequiredViewAsType(source, R.id.tv_manage_class_cls_grade, "field 'mManageClsGradeTip'", TextView.class);
    target.mManageClsSchoolTip = Utils.findRequiredViewAsType(source, R.id.tv_manage_class_school, "field 'mManageClsSchoolTip'", TextView.class);
    target.mManageClsFrameworkTip = Utils.findRequiredViewAsType(source, R.id.tv_manage_class_framework, "field 'mManageClsFrameworkTip'", TextView.class);
    target.mManageClsGroupTip = Utils.findRequiredViewAsType(source, R.id.tv_manage_class_cls_group, "field 'mManageClsGroupTip'", TextView.class);
    target.mManageClsRatActiveTip = Utils.findRequiredViewAsType(source, R.id.tv_manage_class_rat_active, "field 'mManageClsRatActiveTip'", TextView.class);
    // Each switch is looked up once and reused for its field; the description names both field and
    // method because the same view also gets an onSwitchClick listener below.
    Switch[] s = new Switch[SWITCHES.length];
    for (int i = 0; i < s.length; i++) s[i] = Utils.findRequiredViewAsType(source, SWITCHES[i], "field and method 'onSwitchClick'", Switch.class);
    target.mManageClsStuView = s[0];
    target.mManageClsStuLike = s[1];
    target.mManageClsStuComment = s[2];
    target.mManageClsStuCommentApprove = s[3];
    target.mManageClsStuViewEach = s[4];
    target.mManageClsStuMomentApprove = s[5];
    target.mManageClsStuEditable = s[6];
    target.mManageClsPrtView = s[7];
    target.mManageClsPrtLike = s[8];
    target.mManageClsPrtComment = s[9];
    target.mManageClsPrtCommentApprove = s[10];
    target.mManageTagShare = s[11];
    target.mManageTeacherLV = Utils.findRequiredViewAsType(source, R.id.rv_manage_teacher_list, "field 'mManageTeacherLV'", EmbedListView.class);
    target.mManageStudentLV = Utils.findRequiredViewAsType(source, R.id.lv_manage_student_list, "field 'mManageStudentLV'", ListView.class);
    target.mManageParentLV = Utils.findRequiredViewAsType(source, R.id.plv_manage_parent_list, "field 'mManageParentLV'", RecyclerView.class);
    target.mInviteParents = Utils.findRequiredViewAsType(source, R.id.toolbar_invite_parents, "field 'mInviteParents'", TextView.class);
    target.mToolbarClassName = Utils.findRequiredViewAsType(source, R.id.toolbar_class_name, "field 'mToolbarClassName'", TextView.class);
    target.mObserverRv = Utils.findRequiredViewAsType(source, R.id.rv_observer, "field 'mObserverRv'", RecyclerView.class);
    target.mTvObserver = Utils.findRequiredViewAsType(source, R.id.ll_observers, "field 'mTvObserver'", LinearLayout.class);
    target.mTvTeacherInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite_teacher, "field 'mTvTeacherInvite'", TextView.class);
    target.mTvObserverInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite_observer, "field 'mTvObserverInvite'", TextView.class);

    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // released on the main thread, so a quick double tap reaches the handler once.
    Utils.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolbarClick(clicked);
      }
    });
    // One listener per tab; castParam throws, naming onRadioButtonClick, if the clicked view is
    // not a RadioButton.
    for (int id : TABS) Utils.findRequiredView(source, id, "method 'onRadioButtonClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClick(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
      }
    });
    // Same ids as the switch fields; a Switch toggles itself before its click listener runs, so
    // onSwitchClick receives the switch already in its new checked state.
    for (int id : SWITCHES) Utils.findRequiredView(source, id, "method 'onSwitchClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSwitchClick(Utils.castParam(clicked, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    // Every row shares one listener shape, and onClick receives the tapped view as its only
    // argument.
    for (int id : ROWS) Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears the listeners and fields so the fragment and its views can be released; target and
   * source are dropped last.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The listeners go first, so the views no longer call into the fragment; then the fields.
    source.findViewById(R.id.toolbar_home).setOnClickListener(null);
    // Walks the same arrays as the constructor, so every listener set there, toolbar_home
    // included, is removed; this relies on each id still being found in source.
    for (int[] ids : new int[][]{TABS, SWITCHES, ROWS}) for (int id : ids) source.findViewById(id).setOnClickListener(null);
    // Field nulling mirrors the constructor's assignments, so a field added there needs a matching
    // line here.
    target.mClassRadioBtn = null;
    target.mManageClassContainer = null;
    target.mManageTeacherContainer = null;
    target.mManageStudentContainer = null;
    target.mManageParentContainer = null;
    target.mManageClsName = null;
    target.mManageClsGradeTip = null;
    target.mManageClsSchoolTip = null;
    target.mManageClsFrameworkTip = null;
    target.mManageClsGroupTip = null;
    target.mManageClsRatActiveTip = null;
    target.mManageClsStuView = null;
    target.mManageClsStuLike = null;
    target.mManageClsStuComment = null;
    target.mManageClsStuCommentApprove = null;
    target.mManageClsStuViewEach = null;
    target.mManageClsStuMomentApprove = null;
    target.mManageClsStuEditable = null;
    target.mManageClsPrtView = null;
    target.mManageClsPrtLike = null;
    target.mManageClsPrtComment = null;
    target.mManageClsPrtCommentApprove = null;
    target.mManageTagShare = null;
    target.mManageTeacherLV = null;
    target.mManageStudentLV = null;
    target.mManageParentLV = null;
    target.mInviteParents = null;
    target.mToolbarClassName = null;
    target.mObserverRv = null;
    target.mTvObserver = null;
    target.mTvTeacherInvite = null;
    target.mTvObserverInvite = null;
    // A null target makes any later unbind throw at the check above.
    target = null;
    source = null;
  }
}
