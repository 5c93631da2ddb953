/*
 * Fills the seven view fields of one row holder in the child list adapter from that row's view,
 * without any click handling. The constructor fetches each required view by id, checks its class
 * and stores it on the holder. unbind nulls the same seven fields and may be called only once.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.TextCircleImageView;

public class SkillAssessmentPhoneFragment$ChildListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SkillAssessmentPhoneFragment.ChildListAdapter.ViewHolder target;

  /**
   * Runs on the main thread. A missing id or a view of the wrong class makes Utils throw
   * IllegalStateException naming the field. For example, a row layout without the rating value
   * picker fails on the last lookup, after the first six fields are already set.
   */
  @UiThread
  public SkillAssessmentPhoneFragment$ChildListAdapter$ViewHolder_ViewBinding(SkillAssessmentPhoneFragment.ChildListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.childContainer = Utils.findRequiredViewAsType(source, R.id.ll_rating_child_container, "field 'childContainer'", LinearLayout.class);
    target.pickerContainer = Utils.findRequiredViewAsType(source, R.id.ll_wheel_picker_container, "field 'pickerContainer'", LinearLayout.class);
    target.childHead = Utils.findRequiredViewAsType(source, R.id.iv_rating_child_head, "field 'childHead'", TextCircleImageView.class);
    target.childNameTV = Utils.findRequiredViewAsType(source, R.id.tv_rating_child_name, "field 'childNameTV'", TextView.class);
    target.ratingValueTV = Utils.findRequiredViewAsType(source, R.id.tv_rating_value, "field 'ratingValueTV'", TextView.class);
    target.ratingGuidePicker = Utils.findRequiredViewAsType(source, R.id.wp_rating_guide_picker, "field 'ratingGuidePicker'", WheelPicker.class);
    target.ratingValuePicker = Utils.findRequiredViewAsType(source, R.id.wp_rating_value_picker, "field 'ratingValuePicker'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillAssessmentPhoneFragment.ChildListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind: target is cleared before the fields, so a repeat call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childContainer = null;
    target.pickerContainer = null;
    target.childHead = null;
    target.childNameTV = null;
    target.ratingValueTV = null;
    target.ratingGuidePicker = null;
    target.ratingValuePicker = null;
  }
}
