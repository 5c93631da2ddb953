/*
 * Connects the activity's drawer menu and drawer layout fields to views found by id under the
 * given root, which defaults to the window's decor view; unbind clears both fields again and a
 * second call fails.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.TeacherMainMenu;

public class TeacherMainNewActivity_ViewBinding implements Unbinder {
  private TeacherMainNewActivity target;

  @UiThread
  public TeacherMainNewActivity_ViewBinding(TeacherMainNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherMainNewActivity_ViewBinding(TeacherMainNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type, naming the field
    // in the message.
    target.mMainMenu = Utils.findRequiredViewAsType(source, R.id.main_menu_container, "field 'mMainMenu'", TeacherMainMenu.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherMainNewActivity target = this.target;
    // The target is nulled on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainMenu = null;
    target.mDrawerLayout = null;
  }
}
