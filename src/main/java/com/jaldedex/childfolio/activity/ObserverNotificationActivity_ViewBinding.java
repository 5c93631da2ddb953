/*
 * Wires an ObserverNotificationActivity to its layout. The constructor looks up two help layouts,
 * the refresh container, the list and three toolbar buttons inside a source view, and stores the
 * first four on the activity's fields. It attaches click listeners that forward to onHelpClick or
 * onToolbarClick. The clickable views are also kept in this object's own fields, because unbind
 * needs them to detach those listeners later. The constructor must run on the UI thread after the
 * activity's content is set, and unbind may be called only once.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class ObserverNotificationActivity_ViewBinding implements Unbinder {
  private ObserverNotificationActivity target;

  /**
   * Each of these View fields holds a clickable view only so that unbind can remove its listener;
   * all of them are set in the constructor.
   */
  private View view7f0e0118;

  private View view7f0e011b;

  private View view7f0e00e1;

  private View view7f0e00e2;

  private View view7f0e00e0;

  @UiThread
  public ObserverNotificationActivity_ViewBinding(ObserverNotificationActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ObserverNotificationActivity_ViewBinding(final ObserverNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the description string to name the field
    // and method, so a layout that drops one of these views fails at binding time rather than
    // later with a null.
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    view7f0e0118 = view;
    // Both help layouts route to the same onHelpClick; the handler receives the clicked view and
    // can tell the two apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
    target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
    view7f0e011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    // Views without click handlers are only cast and assigned to the activity; no copy is kept
    // here, since unbind just nulls the activity's field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.wrl_notification_container, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.plv_notification_list, "field 'mListView'", ListView.class);
    // The three toolbar buttons share onToolbarClick and are not stored on the activity, only in
    // this binding.
    view = Utils.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarClick'");
    view7f0e00e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_help, "method 'onToolbarClick'");
    view7f0e00e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_clear, "method 'onToolbarClick'");
    view7f0e00e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ObserverNotificationActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again on already nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpLayout1 = null;
    target.mHelpLayout2 = null;
    target.mRefreshLayout = null;
    target.mListView = null;

    // Removing each listener drops the anonymous class's reference to the activity, so views that
    // outlive the activity do not keep it reachable.
    view7f0e0118.setOnClickListener(null);
    view7f0e0118 = null;
    view7f0e011b.setOnClickListener(null);
    view7f0e011b = null;
    view7f0e00e1.setOnClickListener(null);
    view7f0e00e1 = null;
    view7f0e00e2.setOnClickListener(null);
    view7f0e00e2 = null;
    view7f0e00e0.setOnClickListener(null);
    view7f0e00e0 = null;
  }
}
