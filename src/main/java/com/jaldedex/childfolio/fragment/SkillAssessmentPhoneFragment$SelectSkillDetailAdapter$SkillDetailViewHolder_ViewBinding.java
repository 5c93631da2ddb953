/*
 * Binds the name, description, example and selection-mark views of one skill row to its holder,
 * and nulls those four fields on unbind; a second unbind throws because the target reference is
 * already gone.
 */
package com.jaldedex.childfolio.fragment;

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

  @UiThread
  public SkillAssessmentPhoneFragment$SelectSkillDetailAdapter$SkillDetailViewHolder_ViewBinding(
      SkillAssessmentPhoneFragment.SelectSkillDetailAdapter.SkillDetailViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mName'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'mDes'", TextView.class);
    target.mExample = Utils.findRequiredViewAsType(source, R.id.tv_group_example, "field 'mExample'", TextView.class);
    // The selection mark is bound as an ImageView, so a layout that puts another view type at this
    // id fails here rather than when the field is used.
    target.mSelect = Utils.findRequiredViewAsType(source, R.id.iv_select_skill, "field 'mSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillAssessmentPhoneFragment.SelectSkillDetailAdapter.SkillDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the holder's fields, so a repeated unbind is refused by the check above.
    this.target = null;

    target.mName = null;
    target.mDes = null;
    target.mExample = null;
    target.mSelect = null;
  }
}
