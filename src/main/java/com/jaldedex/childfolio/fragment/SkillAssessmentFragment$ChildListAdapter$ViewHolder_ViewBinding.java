/*
 * Fills the fields of one row holder in the child list adapter from that row's view: two
 * containers, the child's head image and name, a rating value label, an apply-all label and two
 * wheel pickers. No listeners are attached, so binding consists only of lookups and unbind only
 * nulls the fields. The holder's fields are usable between construction and unbind; after unbind
 * they are null, and a second unbind throws.
 */
package com.jaldedex.childfolio.fragment;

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

public class SkillAssessmentFragment$ChildListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a repeated unbind is detected.
   */
  private SkillAssessmentFragment.ChildListAdapter.ViewHolder target;

  /**
   * source is the row's root view; every listed id must resolve under it to a view of the stated
   * type, or the lookup throws.
   */
  @UiThread
  public SkillAssessmentFragment$ChildListAdapter$ViewHolder_ViewBinding(SkillAssessmentFragment.ChildListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.childContainer = Utils.findRequiredViewAsType(source, R.id.ll_rating_child_container, "field 'childContainer'", LinearLayout.class);
    target.pickerContainer = Utils.findRequiredViewAsType(source, R.id.ll_wheel_picker_container, "field 'pickerContainer'", LinearLayout.class);
    target.childHead = Utils.findRequiredViewAsType(source, R.id.iv_rating_child_head, "field 'childHead'", TextCircleImageView.class);
    target.childNameTV = Utils.findRequiredViewAsType(source, R.id.tv_rating_child_name, "field 'childNameTV'", TextView.class);
    target.ratingValueTV = Utils.findRequiredViewAsType(source, R.id.tv_rating_value, "field 'ratingValueTV'", TextView.class);
    target.applyAllTV = Utils.findRequiredViewAsType(source, R.id.tv_apply_all, "field 'applyAllTV'", TextView.class);
    target.ratingGuidePicker = Utils.findRequiredViewAsType(source, R.id.wp_rating_guide_picker, "field 'ratingGuidePicker'", WheelPicker.class);
    target.ratingValuePicker = Utils.findRequiredViewAsType(source, R.id.wp_rating_value_picker, "field 'ratingValuePicker'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillAssessmentFragment.ChildListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a later call fails the check above.
    this.target = null;

    // Only the holder's references are dropped; the views themselves are left unchanged, so a row
    // still on screen keeps showing its last content.
    target.childContainer = null;
    target.pickerContainer = null;
    target.childHead = null;
    target.childNameTV = null;
    target.ratingValueTV = null;
    target.applyAllTV = null;
    target.ratingGuidePicker = null;
    target.ratingValuePicker = null;
  }
}
