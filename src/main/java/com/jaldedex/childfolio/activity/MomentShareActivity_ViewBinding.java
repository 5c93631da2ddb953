/*
 * Binds the activity's web view field to the R.id.container view and clears it again. The
 * one-argument constructor uses the window's decor view as the search root. unbind nulls the
 * target and the field, and a second call throws IllegalStateException.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.tbs.X5WebView;

public class MomentShareActivity_ViewBinding implements Unbinder {
  private MomentShareActivity target;

  @UiThread
  public MomentShareActivity_ViewBinding(MomentShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentShareActivity_ViewBinding(MomentShareActivity target, View source) {
    this.target = target;

    target.mAgentWeb = Utils.findRequiredViewAsType(source, R.id.container, "field 'mAgentWeb'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail fast.
    this.target = null;

    target.mAgentWeb = null;
  }
}
