/*
 * Attaches MomentUploadActivity to its layout. It stores the banner and the list view in the
 * activity's fields and wires the back and upload-now views to onToolbarClick, which tells them
 * apart by view ID. unbind reverses this by clearing the fields and the click listeners.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MomentUploadActivity_ViewBinding implements Unbinder {
  private MomentUploadActivity target;

  /**
   * Kept only so that unbind can remove the click listeners.
   */
  private View viewToolbarBack;

  private View viewUploadNow;

  @UiThread
  public MomentUploadActivity_ViewBinding(MomentUploadActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentUploadActivity_ViewBinding(final MomentUploadActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.rl_upload_now, "field 'layout'", RelativeLayout.class);
    target.mMomentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mMomentRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    viewToolbarBack = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs
    // onToolbarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_now, "method 'onToolbarClick'");
    viewUploadNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.mMomentRecyclerView = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewUploadNow.setOnClickListener(null);
    viewUploadNow = null;
  }
}
