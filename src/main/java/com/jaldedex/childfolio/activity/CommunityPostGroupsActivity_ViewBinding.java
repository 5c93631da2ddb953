/*
 * Connects CommunityPostGroupsActivity to its views through Butter Knife. The group RecyclerView
 * goes into mRecyclerView, and the toolbar close and submit views both get debounced listeners
 * that call the same onClick. unbind clears the field and both listeners.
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

public class CommunityPostGroupsActivity_ViewBinding implements Unbinder {
  private CommunityPostGroupsActivity target;

  private View view7f0901ac;

  private View view7f0901fb;

  @UiThread
  public CommunityPostGroupsActivity_ViewBinding(CommunityPostGroupsActivity target) {
    // Binding searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityPostGroupsActivity_ViewBinding(final CommunityPostGroupsActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or a view that is not a RecyclerView makes binding fail with an exception.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'mRecyclerView'", RecyclerView.class);
    // Close and submit share one handler; onClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onClick'");
    view7f0901ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onClick'");
    view7f0901fb = view;
    // The debounced listener suppresses a rapid second tap, so submit does not post its event
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityPostGroupsActivity target = this.target;
    // The guard makes a repeated unbind throw rather than touch cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Each listener is removed before its view reference is nulled, so the views no longer hold
    // the activity.
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
    view7f0901fb.setOnClickListener(null);
    view7f0901fb = null;
  }
}
