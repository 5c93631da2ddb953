/*
 * Binds the views of the moment filter panel onto the fields of MomentFilterView and sends every
 * clickable control to that panel's single onClick method. The constructor looks up each required
 * id in the source view, casts it to the field's type, and keeps each clickable view in a private
 * field. unbind later nulls the target's fields and detaches those listeners. The one-argument
 * constructor uses the target as its own source view. A binding can be unbound only once, because
 * a second call throws.
 */
package com.jaldedex.childfolio.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.SwitchGroupView;

public class MomentFilterDialog$MomentFilterView_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared.
   */
  private MomentFilterDialog.MomentFilterView target;

  /**
   * Clickable views are kept here as well, because buttons such as close and ok have no target
   * field, and unbind still has to remove their listeners.
   */
  private View viewClose;

  private View viewOk;

  private View viewClear;

  private View viewRatingPeriod;

  private View viewStartDate;

  private View viewEndDate;

  private View viewCancel;

  private View viewDone;

  @UiThread
  public MomentFilterDialog$MomentFilterView_ViewBinding(MomentFilterDialog.MomentFilterView target) {
    this(target, target);
  }

  @UiThread
  public MomentFilterDialog$MomentFilterView_ViewBinding(final MomentFilterDialog.MomentFilterView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type. The quoted text names the field in that message.
    target.mSvRated = Utils.findRequiredViewAsType(source, R.id.sv_rated, "field 'mSvRated'", SwitchGroupView.class);
    target.mSvShared = Utils.findRequiredViewAsType(source, R.id.sv_shared, "field 'mSvShared'", SwitchGroupView.class);
    // The rating period row is both a field and a click source, so it is found once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_rating_period, "field 'mRatePerContainer' and method 'onClick'");
    target.mRatePerContainer = Utils.castView(view, R.id.ll_rating_period, "field 'mRatePerContainer'", LinearLayout.class);
    viewRatingPeriod = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap fires onClick once. All eight controls forward to the same target.onClick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_date, "field 'mStartContainer' and method 'onClick'");
    target.mStartContainer = Utils.castView(view, R.id.ll_start_date, "field 'mStartContainer'", LinearLayout.class);
    viewStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_date, "field 'mEndContainer' and method 'onClick'");
    target.mEndContainer = Utils.castView(view, R.id.ll_end_date, "field 'mEndContainer'", LinearLayout.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTagsListView = Utils.findRequiredViewAsType(source, R.id.elv_tags, "field 'mTagsListView'", ExpandableListView.class);
    target.mRatingPeriodTV = Utils.findRequiredViewAsType(source, R.id.tv_rating_period, "field 'mRatingPeriodTV'", TextView.class);
    target.mStartDateTV = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mStartDateTV'", TextView.class);
    target.mEndDateTV = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mEndDateTV'", TextView.class);
    target.mRatingPeriodPicker = Utils.findRequiredViewAsType(source, R.id.wp_rating_period_picker, "field 'mRatingPeriodPicker'", WheelPicker.class);
    target.mRatingPeriodPickerlayout = Utils.findRequiredViewAsType(source, R.id.ll_wp_rating_period_picker, "field 'mRatingPeriodPickerlayout'", LinearLayout.class);
    // Buttons without a field only need the view for the listener. The text names the method in
    // the missing-view error.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_cancel and tv_done share one branch in onClick, which only hides the wheel picker.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClick'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentFilterDialog.MomentFilterView target = this.target;
    // Rejects a second unbind, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvRated = null;
    target.mSvShared = null;
    target.mRatePerContainer = null;
    target.mStartContainer = null;
    target.mEndContainer = null;
    target.mTagsListView = null;
    target.mRatingPeriodTV = null;
    target.mStartDateTV = null;
    target.mEndDateTV = null;
    target.mRatingPeriodPicker = null;
    target.mRatingPeriodPickerlayout = null;

    // Clearing the listeners drops the anonymous listeners that capture target, so these views no
    // longer reach the panel through them.
    viewRatingPeriod.setOnClickListener(null);
    viewRatingPeriod = null;
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
