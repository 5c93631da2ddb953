/*
 * Fills BaseWebActivity's view fields by id, searching either its window's decor view or a given
 * root view, and routes toolbar_back clicks to onToolbarClick. findRequiredViewAsType throws if a
 * view is missing or has the wrong type, and the string it receives names the field in that error.
 * unbind reverses every assignment and releases the back-button listener.
 */
package com.jaldedex.childfolio.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.tbs.X5WebView;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  private View toolbarBackView;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    // The one-argument form searches the whole window by passing its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    this.target = target;

    View view;
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.container, "field 'mWeb'", X5WebView.class);
    target.mIntenertLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_intenert, "field 'mIntenertLayout'", RelativeLayout.class);
    target.mRetryTv = Utils.findRequiredViewAsType(source, R.id.tv_intenert_retry, "field 'mRetryTv'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.students = Utils.findRequiredViewAsType(source, R.id.students, "field 'students'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.toolbar_submit, "field 'submit'", LinearLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", LinearLayout.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'menu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    toolbarBackView = view;
    // The debouncing listener drops a click that follows another too closely, then calls
    // onToolbarClick.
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
    BaseWebActivity target = this.target;
    // unbind can succeed only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeb = null;
    target.mIntenertLayout = null;
    target.mRetryTv = null;
    target.mTitle = null;
    target.content = null;
    target.students = null;
    target.submit = null;
    target.toolBar = null;
    target.menu = null;

    // Removing the listener stops the back view from keeping a reference to the Activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
