/*
 * Binds the three TextViews of a SkillDetailViewHolder row by id and clears them again on unbind.
 * The constructor goes through Utils.findRequiredViewAsType, which takes the field name for its
 * message when a view is missing or of another type.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SkillDetailActivity$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding implements Unbinder {
  private SkillDetailActivity.SkillDetailAdapter.SkillDetailViewHolder target;

  @UiThread
  public SkillDetailActivity$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding(SkillDetailActivity.SkillDetailAdapter.SkillDetailViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mName'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'mDes'", TextView.class);
    target.mExample = Utils.findRequiredViewAsType(source, R.id.tv_group_example, "field 'mExample'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillDetailActivity.SkillDetailAdapter.SkillDetailViewHolder target = this.target;
    // unbind may run once; the first call nulls target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the holder.
    target.mName = null;
    target.mDes = null;
    target.mExample = null;
  }
}
