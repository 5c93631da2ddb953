/*
 * Binds one row holder of the skill selection adapter to its row view, filling name, description
 * and example labels, a selection image and a SwitchButton. unbind clears those same five fields
 * once and throws if it is called again. No click or toggle listener is registered here.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.jaldedex.childfolio.R;

public class SkillAssessmentFragment$SelectSkillDetailAdapter$SkillDetailViewHolder_ViewBinding implements Unbinder {
  private SkillAssessmentFragment.SelectSkillDetailAdapter.SkillDetailViewHolder target;

  /**
   * Each id must exist under source with a matching type, otherwise construction throws rather
   * than leaving a field null.
   */
  @UiThread
  public SkillAssessmentFragment$SelectSkillDetailAdapter$SkillDetailViewHolder_ViewBinding(SkillAssessmentFragment.SelectSkillDetailAdapter.SkillDetailViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mName'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'mDes'", TextView.class);
    target.mExample = Utils.findRequiredViewAsType(source, R.id.tv_group_example, "field 'mExample'", TextView.class);
    target.mSelect = Utils.findRequiredViewAsType(source, R.id.iv_select_skill, "field 'mSelect'", ImageView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_em, "field 'mSwitch'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillAssessmentFragment.SelectSkillDetailAdapter.SkillDetailViewHolder target = this.target;
    // Detects a repeated unbind, because the line below leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's references are dropped; nothing on the views themselves is changed.
    target.mName = null;
    target.mDes = null;
    target.mExample = null;
    target.mSelect = null;
    target.mSwitch = null;
  }
}
