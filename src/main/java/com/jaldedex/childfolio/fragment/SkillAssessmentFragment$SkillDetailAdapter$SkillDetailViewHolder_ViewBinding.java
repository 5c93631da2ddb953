/*
 * Binds one row holder of the skill detail adapter to its row view, filling four TextView fields:
 * name, description, example, and a fourth label found under the id textView. There are no
 * listeners, so unbind only nulls those fields and marks the binding as cleared; calling it twice
 * throws.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SkillAssessmentFragment$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding implements Unbinder {
  private SkillAssessmentFragment.SkillDetailAdapter.SkillDetailViewHolder target;

  @UiThread
  public SkillAssessmentFragment$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding(SkillAssessmentFragment.SkillDetailAdapter.SkillDetailViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mName'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'mDes'", TextView.class);
    // The generic id textView must also exist in the row layout and be a TextView, or construction
    // fails.
    target.exampleLabel = Utils.findRequiredViewAsType(source, R.id.textView, "field 'exampleLabel'", TextView.class);
    target.mExample = Utils.findRequiredViewAsType(source, R.id.tv_group_example, "field 'mExample'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared before the holder's fields are reset.
    SkillAssessmentFragment.SkillDetailAdapter.SkillDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDes = null;
    target.exampleLabel = null;
    target.mExample = null;
  }
}
