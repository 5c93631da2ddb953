/*
 * Looks up the seven views of one child row in the skill-rating list by their layout ids and
 * stores them in the row holder's fields, then clears them all again on unbind. The constructor
 * must run on the UI thread against the row's inflated view. Unbind may be called only once, since
 * a second call finds no target and throws.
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

public class SkillAssessmentPhoneFragment$ChildListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private SkillAssessmentPhoneFragment.ChildListAdapter.ViewHolder target;

  @UiThread
  public SkillAssessmentPhoneFragment$ChildListAdapter$ViewHolder_ViewBinding(SkillAssessmentPhoneFragment.ChildListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted text names the field in that error message.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so any later unbind call fails at the check above
    // instead of clearing the fields twice.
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
