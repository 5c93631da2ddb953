/*
 * Binds TeacherInviteActivity's email field and three click targets to their views. Back and
 * submit both route to onToolbarClick, which tells them apart by view id. The background routes to
 * OnClick. Each clickable view is kept in a field so that unbind can remove its listener.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class TeacherInviteActivity_ViewBinding implements Unbinder {
  private TeacherInviteActivity target;

  private View toolbarBackView;

  private View toolbarSubmitView;

  private View backgroundLayoutView;

  @UiThread
  public TeacherInviteActivity_ViewBinding(TeacherInviteActivity target) {
    // Without an explicit root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherInviteActivity_ViewBinding(final TeacherInviteActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.tv_teacher_invite_email, "field 'mEmailEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // The same local variable is reused for each lookup. The field assignment right after each
    // lookup keeps that view available for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
    toolbarSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'OnClick'");
    backgroundLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherInviteActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEdit = null;

    // Removing the listeners drops their captured reference to the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarSubmitView.setOnClickListener(null);
    toolbarSubmitView = null;
    backgroundLayoutView.setOnClickListener(null);
    backgroundLayoutView = null;
  }
}
