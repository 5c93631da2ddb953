/*
 * Binds RatingPeriodManageActivity's list view and its two toolbar buttons, sending both button
 * clicks to onToolbarClick through debouncing listeners, and undoes all of it in unbind.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class RatingPeriodManageActivity_ViewBinding implements Unbinder {
  private RatingPeriodManageActivity target;

  private View view2131951852;

  private View view2131951853;

  @UiThread
  public RatingPeriodManageActivity_ViewBinding(RatingPeriodManageActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RatingPeriodManageActivity_ViewBinding(final RatingPeriodManageActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the list view is missing or is not a ListView.
    target.mRatingPeriodListView = Utils.findRequiredViewAsType(source, R.id.lv_manage_rating_period_list, "field 'mRatingPeriodListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view2131951852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
    view2131951853 = view;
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
    RatingPeriodManageActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingPeriodListView = null;

    // Detaching the toolbar listeners drops the views' references back to the activity.
    view2131951852.setOnClickListener(null);
    view2131951852 = null;
    view2131951853.setOnClickListener(null);
    view2131951853 = null;
  }
}
