/*
 * Connects RatingPeriodEditActivity's annotated fields and click handlers to the views in its
 * layout, and later disconnects them. The constructor looks up each view by id, stores the field
 * views on the activity, and attaches debouncing listeners that call onToolbarClick or OnClick.
 * Each view that received a listener is kept in a field so that unbind can detach it. unbind may
 * run only once and clears every reference it set.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class RatingPeriodEditActivity_ViewBinding implements Unbinder {
  private RatingPeriodEditActivity target;

  private View view2131952057;

  private View view2131952059;

  private View view2131952062;

  private View view2131951868;

  private View view2131951852;

  private View view2131951853;

  @UiThread
  public RatingPeriodEditActivity_ViewBinding(RatingPeriodEditActivity target) {
    // The single-argument form searches the whole window through its decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RatingPeriodEditActivity_ViewBinding(final RatingPeriodEditActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the view is missing or of another type; the quoted text names
    // the member in that error.
    target.mRatingNameEdit = Utils.findRequiredViewAsType(source, R.id.et_rating_period_name, "field 'mRatingNameEdit'", EditText.class);
    target.mRatingStartTime = Utils.findRequiredViewAsType(source, R.id.tv_rating_period_start_time, "field 'mRatingStartTime'", TextView.class);
    target.mRatingEndTime = Utils.findRequiredViewAsType(source, R.id.tv_rating_period_end_time, "field 'mRatingEndTime'", TextView.class);
    // The remove view is both the mRemoveBtn field and an OnClick source, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_rating_period_remove, "field 'mRemoveBtn' and method 'OnClick'");
    target.mRemoveBtn = Utils.castView(view, R.id.tv_rating_period_remove, "field 'mRemoveBtn'", TextView.class);
    view2131952062 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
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
    // The background layout is bound only for clicks; it has no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'OnClick'");
    view2131951868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rating_period_start_time, "method 'OnClick'");
    view2131952057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rating_period_end_time, "method 'OnClick'");
    view2131952059 = view;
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
    RatingPeriodEditActivity target = this.target;
    // A second unbind is treated as an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingNameEdit = null;
    target.mRatingStartTime = null;
    target.mRatingEndTime = null;
    target.mRemoveBtn = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    view2131952062.setOnClickListener(null);
    view2131952062 = null;
    view2131951852.setOnClickListener(null);
    view2131951852 = null;
    view2131951853.setOnClickListener(null);
    view2131951853 = null;
    view2131951868.setOnClickListener(null);
    view2131951868 = null;
    view2131952057.setOnClickListener(null);
    view2131952057 = null;
    view2131952059.setOnClickListener(null);
    view2131952059 = null;
  }
}
