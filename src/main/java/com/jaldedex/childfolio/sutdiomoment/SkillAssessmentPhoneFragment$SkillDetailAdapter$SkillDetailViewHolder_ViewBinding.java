/*
 * Binds four text views of a skill detail row into its holder and releases them on unbind. It
 * follows the selectable row's binding, except that a text view at R.id.textView takes the place
 * of the selection image, and it adds no listeners.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SkillAssessmentPhoneFragment$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding implements Unbinder {
  private SkillAssessmentPhoneFragment.SkillDetailAdapter.SkillDetailViewHolder target;

  /**
   * Lookups run in field order and stop at the first missing or mistyped view with
   * IllegalStateException, leaving the earlier fields assigned.
   */
  @UiThread
  public SkillAssessmentPhoneFragment$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding(SkillAssessmentPhoneFragment.SkillDetailAdapter.SkillDetailViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mName'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'mDes'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tv'", TextView.class);
    target.mExample = Utils.findRequiredViewAsType(source, R.id.tv_group_example, "field 'mExample'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillAssessmentPhoneFragment.SkillDetailAdapter.SkillDetailViewHolder target = this.target;
    // A holder unbound twice fails here instead of clearing its fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDes = null;
    target.tv = null;
    target.mExample = null;
  }
}
