/*
 * Butter Knife binding for MessageViewStatusAcitvity. It finds the web view in the given tree and
 * makes the toolbar close button call close(). unbind clears the web view field and the close
 * listener, and it throws if run a second time.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.tbs.X5WebView;

public class MessageViewStatusAcitvity_ViewBinding implements Unbinder {
  private MessageViewStatusAcitvity target;

  /**
   * The close button is kept so that unbind can remove its listener.
   */
  private View view2131951865;

  @UiThread
  public MessageViewStatusAcitvity_ViewBinding(MessageViewStatusAcitvity target) {
    // The activity's window decor view is the root searched for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageViewStatusAcitvity_ViewBinding(final MessageViewStatusAcitvity target,
      View source) {
    this.target = target;

    View view;
    // Fails with the quoted description when no wv_message view is present.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_message, "field 'webView'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'close'");
    view2131951865 = view;
    // The debouncing listener ignores a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageViewStatusAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view2131951865.setOnClickListener(null);
    view2131951865 = null;
  }
}
