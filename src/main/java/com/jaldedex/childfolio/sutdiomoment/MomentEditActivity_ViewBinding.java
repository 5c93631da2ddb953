/*
 * Wires a MomentEditActivity to its window's views. The constructor looks up each required id,
 * stores the typed views in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's onHelpClick or onToolbarClick. Every view that gets a listener is also
 * kept in this object's own fields, so unbind can detach it later. Bind once on the UI thread and
 * call unbind at most once: a second call throws.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MomentEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private MomentEditActivity target;

  /**
   * One field per view this object put a listener on. Toolbar help and draft have no activity
   * field, so these fields are the only references unbind has to them.
   */
  private View helpLayout1View;
  private View toolbarCloseView;
  private View toolbarSubmitView;
  private View toolbarHelpView;
  private View toolbarDraftView;

  @UiThread
  public MomentEditActivity_ViewBinding(MomentEditActivity target) {
    // Passes the decor view as source, so ids are searched across the whole window and not just
    // the content area.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentEditActivity_ViewBinding(final MomentEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method in that error. castView then fails if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    helpLayout1View = view;
    // The debounced listener drops taps that come in quick succession, so the handler is not
    // re-entered by one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick(v);
      }
    });
    // A field-only binding gets no listener, so it needs no extra reference for unbind.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mBackLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_close, "field 'mCloseLayout' and method 'onToolbarClick'");
    target.mCloseLayout = Utils.castView(view, R.id.toolbar_close, "field 'mCloseLayout'", LinearLayout.class);
    toolbarCloseView = view;
    // Close, submit, help and draft all route to onToolbarClick, which receives the clicked view
    // and can tell them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
    target.mTvDone = Utils.findRequiredViewAsType(source, R.id.toolbar_done, "field 'mTvDone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "field 'mTvSubmit' and method 'onToolbarClick'");
    target.mTvSubmit = Utils.castView(view, R.id.toolbar_submit, "field 'mTvSubmit'", LinearLayout.class);
    toolbarSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mTvDraft = Utils.findRequiredViewAsType(source, R.id.tv_draft, "field 'mTvDraft'", TextView.class);
    // Only a handler is bound for this view; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.toolbar_help, "method 'onToolbarClick'");
    toolbarHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_draft, "method 'onToolbarClick'");
    toolbarDraftView = view;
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
    // Reading target and nulling it before any other work makes a repeated call fail fast instead
    // of calling setOnClickListener on views already nulled below.
    MomentEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpLayout1 = null;
    target.mBackLayout = null;
    target.mCloseLayout = null;
    target.mTvDone = null;
    target.mTvSubmit = null;
    target.mTvTitle = null;
    target.mTvDraft = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer keep it reachable.
    helpLayout1View.setOnClickListener(null);
    helpLayout1View = null;
    toolbarCloseView.setOnClickListener(null);
    toolbarCloseView = null;
    toolbarSubmitView.setOnClickListener(null);
    toolbarSubmitView = null;
    toolbarHelpView.setOnClickListener(null);
    toolbarHelpView = null;
    toolbarDraftView.setOnClickListener(null);
    toolbarDraftView = null;
  }
}
