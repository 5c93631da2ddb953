/*
 * Connects a skill-detail row holder to the three text views in its row layout and detaches them
 * again. The constructor looks up each view by id and writes it into the holder's fields. Calling
 * unbind afterwards sets those fields back to null, and it may be called only once.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ObserverFragment$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding implements Unbinder {
  private ObserverFragment.SkillDetailAdapter.SkillDetailViewHolder target;

  @UiThread
  public ObserverFragment$SkillDetailAdapter$SkillDetailViewHolder_ViewBinding(ObserverFragment.SkillDetailAdapter.SkillDetailViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field when the id is missing
    // or the view is not a TextView, so a broken row layout shows up as soon as a row binds.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mName'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'mDes'", TextView.class);
    target.mExample = Utils.findRequiredViewAsType(source, R.id.tv_group_example, "field 'mExample'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObserverFragment.SkillDetailAdapter.SkillDetailViewHolder target = this.target;
    // The first unbind nulls target, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDes = null;
    target.mExample = null;
  }
}
