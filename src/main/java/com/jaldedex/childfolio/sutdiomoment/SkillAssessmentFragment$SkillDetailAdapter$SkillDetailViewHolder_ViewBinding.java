/*
 * Connects the detail-row holder of SkillDetailAdapter to four text views under its row view, and
 * unbind nulls them again. A missing id or wrong view class makes the constructor throw, and a
 * second unbind throws too.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SkillAssessmentFragment$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private SkillAssessmentFragment.SkillDetailAdapter.SkillDetailViewHolder target;

  @UiThread
  public SkillAssessmentFragment$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding(SkillAssessmentFragment.SkillDetailAdapter.SkillDetailViewHolder target,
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
    SkillAssessmentFragment.SkillDetailAdapter.SkillDetailViewHolder target = this.target;
    // An earlier unbind has already cleared target, so the call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDes = null;
    target.tv = null;
    target.mExample = null;
  }
}
