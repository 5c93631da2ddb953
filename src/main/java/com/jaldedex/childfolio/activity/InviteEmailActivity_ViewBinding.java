/*
 * Connects InviteEmailActivity to its layout for ButterKnife: it looks up the row container and
 * the send label, stores them in the activity's fields, and routes clicks on send, back and add to
 * the activity's single OnClick method. The three clicked views are kept in fields so unbind can
 * detach their listeners and drop every reference, and unbind may run only once.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class InviteEmailActivity_ViewBinding implements Unbinder {
  private InviteEmailActivity target;

  private View view7f09014e;

  private View view7f090175;

  private View view7f0902bc;

  @UiThread
  public InviteEmailActivity_ViewBinding(InviteEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteEmailActivity_ViewBinding(final InviteEmailActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the id is missing from the source view.
    target.addInviteLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_invite, "field 'addInviteLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_invite, "field 'mSendInvite' and method 'OnClick'");
    target.mSendInvite = Utils.castView(view, R.id.tv_send_invite, "field 'mSendInvite'", TextView.class);
    view7f0902bc = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity's
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'OnClick'");
    view7f09014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_invite, "method 'OnClick'");
    view7f090175 = view;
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
    InviteEmailActivity target = this.target;
    // The target is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addInviteLayout = null;
    target.mSendInvite = null;

    // Removing the listeners stops these views from keeping the activity reachable after unbind.
    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
    view7f09014e.setOnClickListener(null);
    view7f09014e = null;
    view7f090175.setOnClickListener(null);
    view7f090175 = null;
  }
}
