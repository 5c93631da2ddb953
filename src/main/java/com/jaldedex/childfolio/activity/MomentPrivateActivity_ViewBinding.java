/*
 * Binds MomentPrivateActivity. The constructor injects mTvPrivate and forwards debounced
 * toolbar_back clicks to onClick, keeping that view so unbind can remove its listener.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MomentPrivateActivity_ViewBinding implements Unbinder {
  private MomentPrivateActivity target;

  private View view7f1300ec;

  @UiThread
  public MomentPrivateActivity_ViewBinding(MomentPrivateActivity target) {
    // Looks up views under the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentPrivateActivity_ViewBinding(final MomentPrivateActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if tv_moment_private is missing or is not an EditText.
    target.mTvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_moment_private, "field 'mTvPrivate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view7f1300ec = view;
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
    // Fails on a second call because target was already cleared; after a first call, mTvPrivate is
    // null and the listener that captured the activity is gone.
    MomentPrivateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrivate = null;

    view7f1300ec.setOnClickListener(null);
    view7f1300ec = null;
  }
}
