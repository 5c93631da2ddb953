/*
 * Connects PdfShowView's share field and close click handler to views found in its layout, and
 * undoes that on unbind.
 */
package com.jaldedex.childfolio.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MomentGetPDFDialog$PdfShowView_ViewBinding implements Unbinder {
  private MomentGetPDFDialog.PdfShowView target;

  /**
   * Keeps the close button so unbind can remove its listener.
   */
  private View view2131951967;

  @UiThread
  public MomentGetPDFDialog$PdfShowView_ViewBinding(MomentGetPDFDialog.PdfShowView target) {
    // With one argument, the target view is also the root searched for the views.
    this(target, target);
  }

  @UiThread
  public MomentGetPDFDialog$PdfShowView_ViewBinding(final MomentGetPDFDialog.PdfShowView target, View source) {
    this.target = target;

    View view;
    // Throws if btn_ok is missing or is not a LinearLayout.
    target.share = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'share'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    view2131951967 = view;
    // The debouncing listener drops taps that follow too closely on the last one, so close runs
    // once per burst.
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
    MomentGetPDFDialog.PdfShowView target = this.target;
    // A second unbind is rejected, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share = null;

    view2131951967.setOnClickListener(null);
    view2131951967 = null;
  }
}
