/*
 * Connects WXShareViewActivity to its layout. It finds the web view and the title text, stores
 * them in the activity's fields, and routes both the close and OK buttons to the activity's single
 * OnClick handler. unbind reverses all of this and may run only once.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.tbs.X5WebView;

public class WXShareViewActivity_ViewBinding implements Unbinder {
  private WXShareViewActivity target;

  private View view2131296342;

  private View view2131296369;

  @UiThread
  public WXShareViewActivity_ViewBinding(WXShareViewActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXShareViewActivity_ViewBinding(final WXShareViewActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_share, "field 'webView'", X5WebView.class);
    target.mTvTile = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'mTvTile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'OnClick'");
    view2131296342 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches OnClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'OnClick'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXShareViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of touching
    // stale views.
    this.target = null;

    target.webView = null;
    target.mTvTile = null;

    // Removing the listeners drops their references to the activity.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
