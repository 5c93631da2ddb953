/*
 * Connects MessageFragment to its layout. It finds the list, the refresh layout and the
 * add-message toolbar view inside the given source view, assigns them to the fragment's fields,
 * and sends clicks on the add and home toolbar views to onToolbarClick through debounced
 * listeners. unbind clears those fields and listeners and can run only once.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View toolbarHomeView;

  private View toolbarAddMsgView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the layout lacks the id or the view has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.wrl_message, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    // One view fills addLayout and also takes the clicks, so its description names both uses for
    // error messages.
    view = Utils.findRequiredView(source, R.id.toolbar_add_msg, "field 'addLayout' and method 'onToolbarClick'");
    target.addLayout = Utils.castView(view, R.id.toolbar_add_msg, "field 'addLayout'", LinearLayout.class);
    toolbarAddMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarClick'");
    toolbarHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.addLayout = null;

    toolbarAddMsgView.setOnClickListener(null);
    toolbarAddMsgView = null;
    toolbarHomeView.setOnClickListener(null);
    toolbarHomeView = null;
  }
}
