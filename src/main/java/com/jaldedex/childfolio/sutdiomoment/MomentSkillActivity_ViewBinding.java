/*
 * Connects MomentSkillActivity's annotated fields to the views with matching ids under a root
 * view, and routes back-button clicks to onToolbarClick. The constructors must run after the
 * activity's layout is in place, since every lookup is a required one. unbind clears those fields
 * and detaches the click listener, and it may run only once per binding.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MomentSkillActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private MomentSkillActivity target;

  /**
   * Holds the back-button view so unbind can remove the listener it was given.
   */
  private View view7f1300ec;

  @UiThread
  public MomentSkillActivity_ViewBinding(MomentSkillActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentSkillActivity_ViewBinding(final MomentSkillActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with that id or the view is not of the stated
    // class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_moment_skill, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_skill_name, "field 'mTitle'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mName'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'mDes'", TextView.class);
    target.mStrategies = Utils.findRequiredViewAsType(source, R.id.tv_group_example, "field 'mStrategies'", TextView.class);
    target.mSkillExample = Utils.findRequiredViewAsType(source, R.id.tv_activity_example, "field 'mSkillExample'", TextView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'view'", ScrollView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.ll_group_example, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.ll_activity_example, "field 'layout2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view7f1300ec = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap calls onToolbarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolbarClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentSkillActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitle = null;
    target.mName = null;
    target.mDes = null;
    target.mStrategies = null;
    target.mSkillExample = null;
    target.view = null;
    target.layout1 = null;
    target.layout2 = null;

    // Clearing the listener drops the reference to the activity that the anonymous listener holds.
    view7f1300ec.setOnClickListener(null);
    view7f1300ec = null;
  }
}
