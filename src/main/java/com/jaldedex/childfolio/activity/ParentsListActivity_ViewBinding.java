/*
 * Attaches ParentsListActivity to its layout. It binds the RecyclerView field and routes the
 * toolbar back button's clicks to onToolbarClick, keeping that button so unbind can later remove
 * its listener. unbind also nulls the activity's field and throws if called twice.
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

public class ParentsListActivity_ViewBinding implements Unbinder {
  private ParentsListActivity target;

  private View view7f0e00e3;

  @UiThread
  public ParentsListActivity_ViewBinding(ParentsListActivity target) {
    // Uses the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentsListActivity_ViewBinding(final ParentsListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if plv_manage_parent_list is absent or is not a RecyclerView.
    target.mManageParentLV = Utils.findRequiredViewAsType(source, R.id.plv_manage_parent_list, "field 'mManageParentLV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view7f0e00e3 = view;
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
    ParentsListActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mManageParentLV = null;

    // Detaching the listener drops its reference to the activity.
    view7f0e00e3.setOnClickListener(null);
    view7f0e00e3 = null;
  }
}
