/*
 * Binds ChildListActivity's toolbar title and child list to its fields and routes the toolbar
 * close button to onToolbarClick. unbind reverses this and may run only once.
 */
package com.jaldedex.childfolio.activity.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ChildListActivity_ViewBinding implements Unbinder {
  private ChildListActivity target;

  private View view2131296396;

  @UiThread
  public ChildListActivity_ViewBinding(ChildListActivity target) {
    // With no explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildListActivity_ViewBinding(final ChildListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // A required view missing from the layout makes binding throw instead of leaving the field
    // null.
    target.mChildListContainer = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'mChildListContainer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mChildListContainer = null;

    // Detaching the listener drops its reference to the activity once the fields are cleared.
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
  }
}
