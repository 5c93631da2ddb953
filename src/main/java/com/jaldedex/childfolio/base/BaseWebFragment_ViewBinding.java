/*
 * Fills BaseWebFragment's web view, offline layout and retry text from the given root view,
 * throwing if any is missing or has the wrong type. unbind clears them again.
 */
package com.jaldedex.childfolio.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.tbs.X5WebView;

public class BaseWebFragment_ViewBinding implements Unbinder {
  private BaseWebFragment target;

  @UiThread
  public BaseWebFragment_ViewBinding(BaseWebFragment target, View source) {
    this.target = target;

    target.mWeb = Utils.findRequiredViewAsType(source, R.id.container, "field 'mWeb'", X5WebView.class);
    target.mIntenertLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_intenert, "field 'mIntenertLayout'", RelativeLayout.class);
    target.mRetryTv = Utils.findRequiredViewAsType(source, R.id.tv_intenert_retry, "field 'mRetryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebFragment target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeb = null;
    target.mIntenertLayout = null;
    target.mRetryTv = null;
  }
}
