/*
 * Binds UnapprovedFragment's views and click handlers. Both help overlays call onHelpClick, and
 * the toolbar home and help buttons call onToolbarClick. The listeners are
 * DebouncingOnClickListener instances, which ignore rapid repeat taps. Each view that has a
 * listener is also kept in a field here, so unbind can detach its listener after the target's
 * fields are cleared.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class UnapprovedFragment_ViewBinding implements Unbinder {
  private UnapprovedFragment target;

  private View helpLayout1View;

  private View helpLayout2View;

  private View toolbarHomeView;

  private View toolbarHelpView;

  @UiThread
  public UnapprovedFragment_ViewBinding(final UnapprovedFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, because the same view is both assigned to a field
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    // Kept so unbind can remove this listener later.
    helpLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is final so the anonymous listener can capture it and pass the tapped view along.
        target.onHelpClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
    target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
    helpLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHelpClick(clicked);
      }
    });
    target.mToolbarClassName = Utils.findRequiredViewAsType(source, R.id.toolbar_class_name, "field 'mToolbarClassName'", TextView.class);
    target.mMomentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mMomentRecyclerView'", RecyclerView.class);
    target.mMomentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mMomentRefreshLayout'", TwinklingRefreshLayout.class);
    // The toolbar buttons have no field on the fragment; this class holds the only reference to
    // them, for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarClick'");
    toolbarHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolbarClick(clicked);
      }
    });
    // Both toolbar buttons go to one method, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.toolbar_help, "method 'onToolbarClick'");
    toolbarHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolbarClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnapprovedFragment target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpLayout1 = null;
    target.mHelpLayout2 = null;
    target.mToolbarClassName = null;
    target.mMomentRecyclerView = null;
    target.mMomentRefreshLayout = null;

    // Removing the listeners stops the views from still calling into the fragment after unbind.
    helpLayout1View.setOnClickListener(null);
    helpLayout1View = null;
    helpLayout2View.setOnClickListener(null);
    helpLayout2View = null;
    toolbarHomeView.setOnClickListener(null);
    toolbarHomeView = null;
    toolbarHelpView.setOnClickListener(null);
    toolbarHelpView = null;
  }
}
