/*
 * Wires InvitePhoneActivity's views and click handling. The constructor looks up each required
 * view under the source root, stores the invite layout and the send-invite text view into the
 * activity's fields, and routes clicks from the send-invite, toolbar back and add-invite views to
 * the activity's single OnClick. The clickable views are also kept in this object's view fields so
 * that unbind can detach their listeners. Binding must run on the UI thread after the activity's
 * layout exists, and unbind may run only once, because a second call throws IllegalStateException.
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

public class InvitePhoneActivity_ViewBinding implements Unbinder {
  private InvitePhoneActivity target;

  private View view2131296271;

  private View view2131296900;

  private View view2131296829;

  @UiThread
  public InvitePhoneActivity_ViewBinding(InvitePhoneActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitePhoneActivity_ViewBinding(final InvitePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.addInviteLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_invite, "field 'addInviteLayout'", LinearLayout.class);
    // One lookup serves both as the mSendInvite field and as a click target, so the cast below
    // checks its type as TextView.
    view = Utils.findRequiredView(source, R.id.tv_send_invite, "field 'mSendInvite' and method 'OnClick'");
    target.mSendInvite = Utils.castView(view, R.id.tv_send_invite, "field 'mSendInvite'", TextView.class);
    view2131296900 = view;
    // All three listeners call the same OnClick, so that method tells them apart by view id. The
    // debouncing base drops a repeat click that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'OnClick'");
    view2131296271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_invite, "method 'OnClick'");
    view2131296829 = view;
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
    InvitePhoneActivity target = this.target;
    // Nulling target first marks the bindings as gone, so a repeated unbind always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addInviteLayout = null;
    target.mSendInvite = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // views that outlive the binding do not hold it.
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296271.setOnClickListener(null);
    view2131296271 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
  }
}
