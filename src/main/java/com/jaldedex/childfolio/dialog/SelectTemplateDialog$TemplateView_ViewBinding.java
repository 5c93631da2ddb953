/*
 * Connects a SelectTemplateDialog.TemplateView to its inflated layout. The constructor finds the
 * list and the two button views by id, stores them in the target's fields, and sends taps on both
 * buttons to the target's single onClick through debouncing listeners. The binding keeps its own
 * references to the two clickable views so that unbind can detach their listeners. unbind also
 * nulls the target's fields, and it may run only once.
 */
package com.jaldedex.childfolio.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SelectTemplateDialog$TemplateView_ViewBinding implements Unbinder {
  private SelectTemplateDialog.TemplateView target;

  private View btnCloseView;

  private View btnOkView;

  @UiThread
  public SelectTemplateDialog$TemplateView_ViewBinding(SelectTemplateDialog.TemplateView target) {
    // TemplateView is itself a View, so it is also the source searched for the ids.
    this(target, target);
  }

  @UiThread
  public SelectTemplateDialog$TemplateView_ViewBinding(final SelectTemplateDialog.TemplateView target,
      View source) {
    this.target = target;

    View view;
    target.list_template = Utils.findRequiredViewAsType(source, R.id.list_template, "field 'list_template'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClick'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", LinearLayout.class);
    btnCloseView = view;
    // DebouncingOnClickListener filters repeat taps that come in quick succession, so a fast
    // double tap on close or OK reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", LinearLayout.class);
    btnOkView = view;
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
    SelectTemplateDialog.TemplateView target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_template = null;
    target.btn_close = null;
    target.btn_ok = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
