/*
 * Connects ClassQRActivity to its views through Butter Knife. The QR ImageView is looked up into
 * mQrCode. Two views get debounced listeners: the toolbar back view calls onToolbarClick and the
 * PDF button calls OnClick. unbind clears the field and both listeners.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ClassQRActivity_ViewBinding implements Unbinder {
  private ClassQRActivity target;

  private View view7f090204;

  private View view7f090108;

  @UiThread
  public ClassQRActivity_ViewBinding(ClassQRActivity target) {
    // The decor view is used as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassQRActivity_ViewBinding(final ClassQRActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and type check happen in one call; a missing or non-ImageView view stops binding with
    // an exception.
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view7f090204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // The local view variable is reused; each found view is also saved in its own field so that
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.bt_qr_code_get_pdf, "method 'OnClick'");
    view7f090108 = view;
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
    ClassQRActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrCode = null;

    // Each listener is removed before its reference is nulled. Swapping the two lines would throw
    // NullPointerException.
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
    view7f090108.setOnClickListener(null);
    view7f090108 = null;
  }
}
