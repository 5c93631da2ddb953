/*
 * Binds SwitchServiceActivity's China and international buttons from a source view and clears them
 * in unbind; each id must exist, or lookup fails.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SwitchServiceActivity_ViewBinding implements Unbinder {
  private SwitchServiceActivity target;

  @UiThread
  public SwitchServiceActivity_ViewBinding(SwitchServiceActivity target) {
    // Searches the whole window's decor view for both buttons.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchServiceActivity_ViewBinding(SwitchServiceActivity target, View source) {
    this.target = target;

    target.btn_china = Utils.findRequiredViewAsType(source, R.id.btn_china, "field 'btn_china'", Button.class);
    target.btn_international = Utils.findRequiredViewAsType(source, R.id.btn_international, "field 'btn_international'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchServiceActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_china = null;
    target.btn_international = null;
  }
}
