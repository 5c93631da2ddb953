/*
 * Connects SelectVideoAndPhotoView's annotated fields to views in its layout and routes clicks on
 * the four buttons to btnOnclick. The constructor looks up each view by id in source and fails if
 * one is missing. The clickable views are kept so unbind can detach their listeners and clear the
 * target's fields.
 */
package com.jaldedex.childfolio.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SelectMediaDialog$SelectVideoAndPhotoView_ViewBinding implements Unbinder {
  private SelectMediaDialog.SelectVideoAndPhotoView target;

  private View viewBtnView;

  private View viewBtnOk;

  private View viewBtnClose;

  private View viewBtnCancel;

  @UiThread
  public SelectMediaDialog$SelectVideoAndPhotoView_ViewBinding(
      final SelectMediaDialog.SelectVideoAndPhotoView target) {
    // Searches the target itself for views, which works because the layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public SelectMediaDialog$SelectVideoAndPhotoView_ViewBinding(
      final SelectMediaDialog.SelectVideoAndPhotoView target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'mRecyclerView'", RecyclerView.class);
    target.mCloseIcon = Utils.findRequiredViewAsType(source, R.id.btn_close_icon, "field 'mCloseIcon'", TextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mNoData'", TextView.class);
    // btn_view gets both a field and a click handler, so one lookup serves both before the cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.btn_view, "field 'btn_view' and method 'btnOnclick'");
    target.btn_view = Utils.castView(view, R.id.btn_view, "field 'btn_view'", TextView.class);
    viewBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset, posted to the main
    // thread, has run, so a fast double tap calls btnOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'btnOnclick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", TextView.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    // Close and cancel have no matching fields; only their views are kept so unbind can remove the
    // listeners.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'btnOnclick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btnOnclick'");
    viewBtnCancel = view;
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
    SelectMediaDialog.SelectVideoAndPhotoView target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mCloseIcon = null;
    target.mNoData = null;
    target.btn_view = null;
    target.btn_ok = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // handlers.
    viewBtnView.setOnClickListener(null);
    viewBtnView = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
