/*
 * Attaches ParentManageActivity to its layout. It binds the RecyclerView field and sends clicks on
 * the back and submit toolbar buttons to onToolbarClick, which picks the action by view id. Those
 * two views are held here so that unbind can remove their listeners. unbind also nulls the
 * activity's field and refuses a second call.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ParentManageActivity_ViewBinding implements Unbinder {
  private ParentManageActivity target;

  private View view7f0e00e3;

  private View view7f0e00e4;

  @UiThread
  public ParentManageActivity_ViewBinding(ParentManageActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentManageActivity_ViewBinding(final ParentManageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rv_parent_edit_list is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_parent_edit_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view7f0e00e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
    view7f0e00e4 = view;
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
    ParentManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    view7f0e00e3.setOnClickListener(null);
    view7f0e00e3 = null;
    view7f0e00e4.setOnClickListener(null);
    view7f0e00e4 = null;
  }
}
