/*
 * Connects the detail-row holder of SelectSkillDetailAdapter to its views: name, description and
 * example texts, an activity-example text inside a relative layout, two "use" texts, a select
 * image and a switch. Every lookup is a required one under the row view. unbind resets all nine
 * fields to null and throws when called again after a first call.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.jaldedex.childfolio.R;

public class SkillAssessmentFragment$SelectSkillDetailAdapter$SkillDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private SkillAssessmentFragment.SelectSkillDetailAdapter.SkillDetailViewHolder target;

  @UiThread
  public SkillAssessmentFragment$SelectSkillDetailAdapter$SkillDetailViewHolder_ViewBinding(SkillAssessmentFragment.SelectSkillDetailAdapter.SkillDetailViewHolder target,
      View source) {
    this.target = target;

    // Each call throws if the row view has no view with that id or it is not of the stated class.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mName'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'mDes'", TextView.class);
    target.mExample = Utils.findRequiredViewAsType(source, R.id.tv_group_example, "field 'mExample'", TextView.class);
    target.mActExample = Utils.findRequiredViewAsType(source, R.id.tv_activity_example, "field 'mActExample'", TextView.class);
    target.mDesUse = Utils.findRequiredViewAsType(source, R.id.tv_des_use, "field 'mDesUse'", TextView.class);
    target.mExampleUse = Utils.findRequiredViewAsType(source, R.id.tv_example_use, "field 'mExampleUse'", TextView.class);
    target.mSelect = Utils.findRequiredViewAsType(source, R.id.iv_select_skill, "field 'mSelect'", ImageView.class);
    // The switch field is a third-party SwitchButton, so the layout must use that class under this
    // id.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_em, "field 'mSwitch'", SwitchButton.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.ll_activity_example, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillAssessmentFragment.SelectSkillDetailAdapter.SkillDetailViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise act on a cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDes = null;
    target.mExample = null;
    target.mActExample = null;
    target.mDesUse = null;
    target.mExampleUse = null;
    target.mSelect = null;
    target.mSwitch = null;
    target.layout = null;
  }
}
