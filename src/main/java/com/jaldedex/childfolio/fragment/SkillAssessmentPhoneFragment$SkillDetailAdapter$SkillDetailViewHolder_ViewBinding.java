/*
 * Binds four text views of a skill detail row, including one under the generic id textView, to the
 * holder's fields, and nulls them on unbind, which may run only once.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SkillAssessmentPhoneFragment$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding implements Unbinder {
  private SkillAssessmentPhoneFragment.SkillDetailAdapter.SkillDetailViewHolder target;

  @UiThread
  public SkillAssessmentPhoneFragment$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding(
      SkillAssessmentPhoneFragment.SkillDetailAdapter.SkillDetailViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mName'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'mDes'", TextView.class);
    // Looked up like the others, so a row layout without the textView id throws here with the
    // field name tv in the message.
    target.tv = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tv'", TextView.class);
    target.mExample = Utils.findRequiredViewAsType(source, R.id.tv_group_example, "field 'mExample'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillAssessmentPhoneFragment.SkillDetailAdapter.SkillDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is nulled the binding can no longer be unbound, and the next call hits the check
    // above.
    this.target = null;

    target.mName = null;
    target.mDes = null;
    target.tv = null;
    target.mExample = null;
  }
}
