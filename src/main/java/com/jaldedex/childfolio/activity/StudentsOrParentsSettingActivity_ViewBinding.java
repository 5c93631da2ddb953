/*
 * Binds the settings screen's views from a source view into fields of a
 * StudentsOrParentsSettingActivity and routes their clicks back to it, using ButterKnife's Utils
 * lookups. The constructor finds nine Switch views and sends each click to target.onSwitchClick.
 * It fills the title TextView and the student and parent LinearLayouts, and sends toolbar_back
 * clicks to target.onClick. The click-bearing views are also kept in this object's own fields so
 * that unbind can later detach their listeners. The expected order is one constructor call
 * followed by at most one unbind; a second unbind throws.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class StudentsOrParentsSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, and that null marks the bindings as already
   * cleared.
   */
  private StudentsOrParentsSettingActivity target;

  /**
   * These ten views are kept only so unbind can remove their click listeners; the fields on target
   * are nulled separately.
   */
  private View manageClsStuLikeView;
  private View manageClsStuCommentView;
  private View manageClsStuCommentApproveView;
  private View manageClsStuViewEachView;
  private View manageClsStuMomentApproveView;
  private View manageClsStuEditableView;
  private View manageClsPrtLikeView;
  private View manageClsPrtCommentView;
  private View manageClsPrtCommentApproveView;
  private View toolbarBackView;

  @UiThread
  public StudentsOrParentsSettingActivity_ViewBinding(StudentsOrParentsSettingActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentsOrParentsSettingActivity_ViewBinding(final StudentsOrParentsSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting the given description if the id is absent, so a
    // layout missing any of these switches stops binding here.
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_like, "field 'mManageClsStuLike' and method 'onSwitchClick'");
    target.mManageClsStuLike = Utils.castView(view, R.id.switch_manage_class_stu_like, "field 'mManageClsStuLike'", Switch.class);
    manageClsStuLikeView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a second
    // click on any bound view before the main thread runs again is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into a Switch; all nine switches share this one
        // handler, so onSwitchClick must tell them apart by the view it receives.
        target.onSwitchClick(Utils.<Switch>castParam(p0, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_comment, "field 'mManageClsStuComment' and method 'onSwitchClick'");
    target.mManageClsStuComment = Utils.castView(view, R.id.switch_manage_class_stu_comment, "field 'mManageClsStuComment'", Switch.class);
    manageClsStuCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(Utils.<Switch>castParam(p0, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_comment_approve, "field 'mManageClsStuCommentApprove' and method 'onSwitchClick'");
    target.mManageClsStuCommentApprove = Utils.castView(view, R.id.switch_manage_class_stu_comment_approve, "field 'mManageClsStuCommentApprove'", Switch.class);
    manageClsStuCommentApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(Utils.<Switch>castParam(p0, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_view_each, "field 'mManageClsStuViewEach' and method 'onSwitchClick'");
    target.mManageClsStuViewEach = Utils.castView(view, R.id.switch_manage_class_stu_view_each, "field 'mManageClsStuViewEach'", Switch.class);
    manageClsStuViewEachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(Utils.<Switch>castParam(p0, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_moment_approve, "field 'mManageClsStuMomentApprove' and method 'onSwitchClick'");
    target.mManageClsStuMomentApprove = Utils.castView(view, R.id.switch_manage_class_stu_moment_approve, "field 'mManageClsStuMomentApprove'", Switch.class);
    manageClsStuMomentApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(Utils.<Switch>castParam(p0, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_editable, "field 'mManageClsStuEditable' and method 'onSwitchClick'");
    target.mManageClsStuEditable = Utils.castView(view, R.id.switch_manage_class_stu_editable, "field 'mManageClsStuEditable'", Switch.class);
    manageClsStuEditableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(Utils.<Switch>castParam(p0, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    // The next three switches follow the same pattern for the parent-side settings.
    view = Utils.findRequiredView(source, R.id.switch_manage_class_prt_like, "field 'mManageClsPrtLike' and method 'onSwitchClick'");
    target.mManageClsPrtLike = Utils.castView(view, R.id.switch_manage_class_prt_like, "field 'mManageClsPrtLike'", Switch.class);
    manageClsPrtLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(Utils.<Switch>castParam(p0, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_prt_comment, "field 'mManageClsPrtComment' and method 'onSwitchClick'");
    target.mManageClsPrtComment = Utils.castView(view, R.id.switch_manage_class_prt_comment, "field 'mManageClsPrtComment'", Switch.class);
    manageClsPrtCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(Utils.<Switch>castParam(p0, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_prt_comment_approve, "field 'mManageClsPrtCommentApprove' and method 'onSwitchClick'");
    target.mManageClsPrtCommentApprove = Utils.castView(view, R.id.switch_manage_class_prt_comment_approve, "field 'mManageClsPrtCommentApprove'", Switch.class);
    manageClsPrtCommentApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(Utils.<Switch>castParam(p0, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    // These three views get no listener, so no copy is stored here and unbind only nulls their
    // fields on target.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleView'", TextView.class);
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.ll_setting_students, "field 'studentLayout'", LinearLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.ll_setting_parents, "field 'parentLayout'", LinearLayout.class);
    // The back button is not written to any target field; it is looked up only to attach the click
    // route below.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the raw View with no cast, unlike the switch handlers, so onClick must accept a
        // plain View.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentsOrParentsSettingActivity target = this.target;
    // Guards against a second unbind: the first call nulls this.target, so the next call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before the remaining work, so the guard above holds even if a later
    // step throws.
    this.target = null;

    // Nulling the target's fields lets the activity drop its hold on views it no longer shows.
    target.mManageClsStuLike = null;
    target.mManageClsStuComment = null;
    target.mManageClsStuCommentApprove = null;
    target.mManageClsStuViewEach = null;
    target.mManageClsStuMomentApprove = null;
    target.mManageClsStuEditable = null;
    target.mManageClsPrtLike = null;
    target.mManageClsPrtComment = null;
    target.mManageClsPrtCommentApprove = null;
    target.titleView = null;
    target.studentLayout = null;
    target.parentLayout = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // target; the stored view is then nulled as well.
    manageClsStuLikeView.setOnClickListener(null);
    manageClsStuLikeView = null;
    manageClsStuCommentView.setOnClickListener(null);
    manageClsStuCommentView = null;
    manageClsStuCommentApproveView.setOnClickListener(null);
    manageClsStuCommentApproveView = null;
    manageClsStuViewEachView.setOnClickListener(null);
    manageClsStuViewEachView = null;
    manageClsStuMomentApproveView.setOnClickListener(null);
    manageClsStuMomentApproveView = null;
    manageClsStuEditableView.setOnClickListener(null);
    manageClsStuEditableView = null;
    manageClsPrtLikeView.setOnClickListener(null);
    manageClsPrtLikeView = null;
    manageClsPrtCommentView.setOnClickListener(null);
    manageClsPrtCommentView = null;
    manageClsPrtCommentApproveView.setOnClickListener(null);
    manageClsPrtCommentApproveView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
