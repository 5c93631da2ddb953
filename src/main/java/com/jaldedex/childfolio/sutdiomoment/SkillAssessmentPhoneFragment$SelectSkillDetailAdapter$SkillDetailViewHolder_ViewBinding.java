/*
 * Attaches the four views of a selectable skill detail row to its holder: three text views and a
 * selection image. unbind clears them again. No listeners are set, so the binding keeps nothing
 * but the holder reference.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SkillAssessmentPhoneFragment$SelectSkillDetailAdapter$SkillDetailViewHolder_ViewBinding implements Unbinder {
  private SkillAssessmentPhoneFragment.SelectSkillDetailAdapter.SkillDetailViewHolder target;

  /**
   * Each lookup is required and type-checked, so a view that is missing from source or of another
   * class throws IllegalStateException.
   */
  @UiThread
  public SkillAssessmentPhoneFragment$SelectSkillDetailAdapter$SkillDetailViewHolder_ViewBinding(SkillAssessmentPhoneFragment.SelectSkillDetailAdapter.SkillDetailViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mName'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'mDes'", TextView.class);
    target.mExample = Utils.findRequiredViewAsType(source, R.id.tv_group_example, "field 'mExample'", TextView.class);
    target.mSelect = Utils.findRequiredViewAsType(source, R.id.iv_select_skill, "field 'mSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillAssessmentPhoneFragment.SelectSkillDetailAdapter.SkillDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws instead of running again.
    this.target = null;

    target.mName = null;
    target.mDes = null;
    target.mExample = null;
    target.mSelect = null;
  }
}
