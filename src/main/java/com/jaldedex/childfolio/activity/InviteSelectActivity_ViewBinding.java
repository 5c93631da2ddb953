/*
 * Binds InviteSelectActivity's toolbar title into mTitleTv. It sends clicks on toolbar back, the
 * phone option and the email option to the activity's one OnClick, which branches on the view id.
 * Each clicked view is kept in a field so that unbind can strip its listener. Binding runs on the
 * UI thread, from the activity's decor view or from a given root. unbind clears the activity's
 * field and every listener, and it throws if called twice.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class InviteSelectActivity_ViewBinding implements Unbinder {
  private InviteSelectActivity target;

  private View view2131296271;

  private View view2131296828;

  private View view2131296827;

  @UiThread
  public InviteSelectActivity_ViewBinding(InviteSelectActivity target) {
    // Delegates with the window's decor view as the root, so the ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteSelectActivity_ViewBinding(final InviteSelectActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if toolbar_title is missing or is not a TextView; the quoted text names
    // the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'OnClick'");
    view2131296271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_select_phone, "method 'OnClick'");
    view2131296828 = view;
    // Every listener here forwards to the same OnClick, so that method's switch must list all
    // three ids or a click does nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_select_email, "method 'OnClick'");
    view2131296827 = view;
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
    InviteSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup makes the null check above catch any second unbind.
    this.target = null;

    target.mTitleTv = null;

    // Listeners are removed so the anonymous classes stop referencing the activity once the
    // binding is released.
    view2131296271.setOnClickListener(null);
    view2131296271 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
  }
}
