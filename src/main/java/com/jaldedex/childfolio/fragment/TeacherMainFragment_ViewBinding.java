/*
 * Binds TeacherMainFragment's bottom bar and the plain `view` from the inflated layout; the
 * constructor fails if either id is missing, and unbind clears both fields.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.BottomBar;

public class TeacherMainFragment_ViewBinding implements Unbinder {
  private TeacherMainFragment target;

  @UiThread
  public TeacherMainFragment_ViewBinding(TeacherMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks that the view is a BottomBar, reporting the field name in
    // its error.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherMainFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
    target.view = null;
  }
}
