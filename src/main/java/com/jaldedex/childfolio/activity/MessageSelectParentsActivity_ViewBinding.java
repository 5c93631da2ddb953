/*
 * Butter Knife binding for MessageSelectParentsActivity. The constructor finds the recycler view,
 * the select-all row and its icon in the given view tree, and sends clicks on the select-all row,
 * the back button and the OK button to target.onClick. unbind reverses this by clearing the fields
 * and listeners, and it may run only once.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MessageSelectParentsActivity_ViewBinding implements Unbinder {
  private MessageSelectParentsActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131951994;

  private View view2131951992;

  private View view2131951852;

  @UiThread
  public MessageSelectParentsActivity_ViewBinding(MessageSelectParentsActivity target) {
    // For an activity, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSelectParentsActivity_ViewBinding(final MessageSelectParentsActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description when the id is not in the tree.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message_parents, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_select, "field 'selectAllLayout' and method 'onClick'");
    target.selectAllLayout = Utils.castView(view, R.id.rl_select, "field 'selectAllLayout'", RelativeLayout.class);
    view2131951994 = view;
    // Butter Knife's debouncing listener drops a click that comes right after another one, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'mIvSelectAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131951852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view2131951992 = view;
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
    MessageSelectParentsActivity target = this.target;
    // A second call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.selectAllLayout = null;
    target.mIvSelectAll = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131951994.setOnClickListener(null);
    view2131951994 = null;
    view2131951852.setOnClickListener(null);
    view2131951852 = null;
    view2131951992.setOnClickListener(null);
    view2131951992 = null;
  }
}
