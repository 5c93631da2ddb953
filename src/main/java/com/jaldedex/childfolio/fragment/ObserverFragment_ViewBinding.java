/*
 * Fills six ObserverFragment fields from the inflated layout and sends taps on the home button and
 * the notification area to onToolbarClick; unbind clears the fields and both listeners.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.ObserverClassDetailView;

/**
 * Binds ObserverFragment's fields and routes the menu and notification taps to onToolbarClick.
 */
public class ObserverFragment_ViewBinding implements Unbinder {
  private ObserverFragment target;

  /**
   * Kept so that unbind can remove the listener without looking the view up again.
   */
  private View homeView;

  private View notifyView;

  /**
   * Each lookup throws if its id is missing or the view has another type, so the layout must
   * contain all eight ids used here.
   */
  @UiThread
  public ObserverFragment_ViewBinding(final ObserverFragment target, View source) {
    this.target = target;

    target.mNotifyNum = Utils.findRequiredViewAsType(source, R.id.tv_notify_num, "field 'mNotifyNum'", TextView.class);
    target.mMomentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mMomentRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
    target.mMomentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mMomentRefreshLayout'", TwinklingRefreshLayout.class);
    target.mToolbarClassName = Utils.findRequiredViewAsType(source, R.id.toolbar_class_name, "field 'mToolbarClassName'", TextView.class);
    target.mClassDetailView = Utils.findRequiredViewAsType(source, R.id.fl_students, "field 'mClassDetailView'", ObserverClassDetailView.class);
    homeView = Utils.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarClick'");
    homeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolbarClick(clicked);
      }
    });
    // Shares onToolbarClick with the home button; the handler receives the tapped view as its
    // argument.
    notifyView = Utils.findRequiredView(source, R.id.fl_observer_notify, "method 'onToolbarClick'");
    notifyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolbarClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied to a local and the field cleared before any other step, so a second unbind
    // throws even if a step below fails.
    ObserverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotifyNum = null;
    target.mMomentRecyclerView = null;
    target.mEmptyView = null;
    target.mMomentRefreshLayout = null;
    target.mToolbarClassName = null;
    target.mClassDetailView = null;

    // Removing the listeners stops the views from calling a fragment whose bindings are gone.
    homeView.setOnClickListener(null);
    homeView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
  }
}
