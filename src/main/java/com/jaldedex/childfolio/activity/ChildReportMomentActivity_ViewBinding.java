/*
 * Connects ChildReportMomentActivity's fields to the toolbar title, the recycler view and the
 * refresh layout in its layout. It also sends clicks on toolbar_close to onToolbarClick through a
 * debouncing listener. unbind undoes all of this, and after that the binding cannot be used again.
 */
package com.jaldedex.childfolio.activity;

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

public class ChildReportMomentActivity_ViewBinding implements Unbinder {
  private ChildReportMomentActivity target;

  /**
   * Kept so unbind can detach the click listener from the close button.
   */
  private View view2131951865;

  @UiThread
  public ChildReportMomentActivity_ViewBinding(ChildReportMomentActivity target) {
    // Searches from the window's decor view, so the views must already exist once the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildReportMomentActivity_ViewBinding(final ChildReportMomentActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mMomentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mMomentRecyclerView'", RecyclerView.class);
    target.mMomentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mMomentRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
    view2131951865 = view;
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
    ChildReportMomentActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mMomentRecyclerView = null;
    target.mMomentRefreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131951865.setOnClickListener(null);
    view2131951865 = null;
  }
}
