/*
 * Binds ForgetPasswordFragment's WebView field and sends clicks on the toolbar back and refresh
 * views to the fragment's onClick, which tells them apart by id. The two toolbar views are kept
 * only so unbind can remove their listeners. unbind works once; a second call throws.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  private ForgetPasswordFragment target;

  private View toolbarBackView;

  private View toolbarRefreshView;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mwebView = Utils.findRequiredViewAsType(source, R.id.forget_password_webview, "field 'mwebView'", WebView.class);
    // The toolbar views are bound for clicks only, with no fragment field, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_refresh, "method 'onClick'");
    toolbarRefreshView = view;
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
    ForgetPasswordFragment target = this.target;
    // A null target means unbind already ran, so the call fails rather than touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mwebView = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarRefreshView.setOnClickListener(null);
    toolbarRefreshView = null;
  }
}
