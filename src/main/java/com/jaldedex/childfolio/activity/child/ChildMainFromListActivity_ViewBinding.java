/*
 * Connects ChildMainFromListActivity's drawer layout and menu fields to views found by id in its
 * view tree, and sets both back to null on unbind.
 */
package com.jaldedex.childfolio.activity.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.ChildMainFromListMenu;

public class ChildMainFromListActivity_ViewBinding implements Unbinder {
  private ChildMainFromListActivity target;

  @UiThread
  public ChildMainFromListActivity_ViewBinding(ChildMainFromListActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildMainFromListActivity_ViewBinding(ChildMainFromListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mMainMenu = Utils.findRequiredViewAsType(source, R.id.main_menu_container, "field 'mMainMenu'", ChildMainFromListMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildMainFromListActivity target = this.target;
    // unbind may be called only once; after the first call target is null and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mMainMenu = null;
  }
}
