/*
 * Binds ChildMomentAddFragment's WebView field and seven clickable views from an inflated tree.
 * The close button forwards to onToolbarClick. The six option rows all forward to btnOnclick,
 * which branches on the clicked view's id. unbind nulls the WebView field and strips every
 * listener, and a second call throws.
 */
package com.jaldedex.childfolio.fragment.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ChildMomentAddFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; null marks the bindings as cleared.
   */
  private ChildMomentAddFragment target;

  /**
   * Each view field holds a view given a listener, kept only so unbind can remove it.
   */
  private View view2131951865;

  private View view2131952394;

  private View view2131952395;

  private View view2131952396;

  private View view2131952397;

  private View view2131952398;

  private View view2131952399;

  @UiThread
  public ChildMomentAddFragment_ViewBinding(final ChildMomentAddFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this id or it is not a WebView.
    target.mLinkerWebView = Utils.findRequiredViewAsType(source, R.id.wv_Linker, "field 'mLinkerWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
    view2131951865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // The six rows share one handler, so a new row needs both a binding here and an id branch in
    // btnOnclick.
    view = Utils.findRequiredView(source, R.id.rl_photo, "method 'btnOnclick'");
    view2131952394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video, "method 'btnOnclick'");
    view2131952395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gallery, "method 'btnOnclick'");
    view2131952396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_write, "method 'btnOnclick'");
    view2131952397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_draw, "method 'btnOnclick'");
    view2131952398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_link, "method 'btnOnclick'");
    view2131952399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildMomentAddFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinkerWebView = null;

    // Removing the listeners cuts each view's path back to the fragment.
    view2131951865.setOnClickListener(null);
    view2131951865 = null;
    view2131952394.setOnClickListener(null);
    view2131952394 = null;
    view2131952395.setOnClickListener(null);
    view2131952395 = null;
    view2131952396.setOnClickListener(null);
    view2131952396 = null;
    view2131952397.setOnClickListener(null);
    view2131952397 = null;
    view2131952398.setOnClickListener(null);
    view2131952398 = null;
    view2131952399.setOnClickListener(null);
    view2131952399 = null;
  }
}
