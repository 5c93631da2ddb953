/*
 * Binds the four TextViews of a skill-detail row holder by view id and clears them again on
 * unbind. The constructor fills the holder's fields from the source view, and unbind nulls each of
 * them so the holder stops referring to those views.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ReportFragment$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding implements Unbinder {
  private ReportFragment.SkillDetailAdapter.SkillDetailViewHolder target;

  @UiThread
  public ReportFragment$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding(
      ReportFragment.SkillDetailAdapter.SkillDetailViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // source view or the view has another type.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mName'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'mDes'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tv'", TextView.class);
    target.mExample = Utils.findRequiredViewAsType(source, R.id.tv_group_example, "field 'mExample'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment.SkillDetailAdapter.SkillDetailViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind finds null here and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDes = null;
    target.tv = null;
    target.mExample = null;
  }
}
