/*
 * Fills a child-list row holder in SkillAssessmentFragment from its row view: a child container, a
 * picker container, the child's avatar and name, the rating value text, an apply-all text, and two
 * wheel pickers, one for the rating guide and one for the value. unbind nulls those same fields so
 * the holder keeps no views, and it may run only once.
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

public class SkillAssessmentFragment$ChildListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null means the fields have been cleared.
   */
  private SkillAssessmentFragment.ChildListAdapter.ViewHolder target;

  @UiThread
  public SkillAssessmentFragment$ChildListAdapter$ViewHolder_ViewBinding(SkillAssessmentFragment.ChildListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Ids are looked up under the row's view, and each lookup throws if the id is missing or the
    // view has another class.
    target.childContainer = Utils.findRequiredViewAsType(source, R.id.ll_rating_child_container, "field 'childContainer'", LinearLayout.class);
    target.pickerContainer = Utils.findRequiredViewAsType(source, R.id.ll_wheel_picker_container, "field 'pickerContainer'", LinearLayout.class);
    target.childHead = Utils.findRequiredViewAsType(source, R.id.iv_rating_child_head, "field 'childHead'", TextCircleImageView.class);
    target.childNameTV = Utils.findRequiredViewAsType(source, R.id.tv_rating_child_name, "field 'childNameTV'", TextView.class);
    target.ratingValueTV = Utils.findRequiredViewAsType(source, R.id.tv_rating_value, "field 'ratingValueTV'", TextView.class);
    target.applyAllTV = Utils.findRequiredViewAsType(source, R.id.tv_apply_all, "field 'applyAllTV'", TextView.class);
    // The two WheelPicker fields come from a third-party picker library, unlike the plain layouts
    // and text views above.
    target.ratingGuidePicker = Utils.findRequiredViewAsType(source, R.id.wp_rating_guide_picker, "field 'ratingGuidePicker'", WheelPicker.class);
    target.ratingValuePicker = Utils.findRequiredViewAsType(source, R.id.wp_rating_value_picker, "field 'ratingValuePicker'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillAssessmentFragment.ChildListAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
