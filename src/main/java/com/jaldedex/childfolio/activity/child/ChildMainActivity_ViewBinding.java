/*
 * Connects ChildMainActivity's drawer layout and menu fields to views found by id in its view
 * tree, and clears both fields again on unbind.
 */
package com.jaldedex.childfolio.activity.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.ChildMainMenu;

public class ChildMainActivity_ViewBinding implements Unbinder {
  private ChildMainActivity target;

  @UiThread
  public ChildMainActivity_ViewBinding(ChildMainActivity target) {
    // With no root given, the window's decor view is searched, so binding must happen after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildMainActivity_ViewBinding(ChildMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the requested type,
    // naming the field in the message.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mMainMenu = Utils.findRequiredViewAsType(source, R.id.main_menu_container, "field 'mMainMenu'", ChildMainMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildMainActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mMainMenu = null;
  }
}
