/*
 * Binds MomentEditActivity's toolbar and help views. The constructor fills seven fields and
 * attaches debouncing listeners to five views, routing help_layout1 to onHelpClick and four
 * toolbar views to onToolbarClick. unbind reverses all of it and may be called only once.
 */
package com.jaldedex.childfolio.activity;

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
  private MomentEditActivity target;

  private View view7f130109;

  private View view7f1300f9;

  private View view7f1300ed;

  private View view7f130107;

  private View view7f1301a7;

  @UiThread
  public MomentEditActivity_ViewBinding(MomentEditActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentEditActivity_ViewBinding(final MomentEditActivity target, View source) {
    this.target = target;

    View view;
    // help_layout1 is both a field and a click target; a missing view, or one that is not a
    // RelativeLayout, throws IllegalStateException with the quoted description.
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    view7f130109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    // toolbar_back and toolbar_done are only injected as fields; no listener is attached to them
    // here, so clicks on them reach the activity only if it sets listeners itself.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mBackLayout'", LinearLayout.class);
    // toolbar_close, toolbar_submit, toolbar_help and toolbar_draft all call onToolbarClick, which
    // must distinguish them by the view passed in.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "field 'mCloseLayout' and method 'onToolbarClick'");
    target.mCloseLayout = Utils.castView(view, R.id.toolbar_close, "field 'mCloseLayout'", LinearLayout.class);
    view7f1300f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    target.mTvDone = Utils.findRequiredViewAsType(source, R.id.toolbar_done, "field 'mTvDone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "field 'mTvSubmit' and method 'onToolbarClick'");
    target.mTvSubmit = Utils.castView(view, R.id.toolbar_submit, "field 'mTvSubmit'", LinearLayout.class);
    view7f1300ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mTvDraft = Utils.findRequiredViewAsType(source, R.id.tv_draft, "field 'mTvDraft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_help, "method 'onToolbarClick'");
    view7f130107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_draft, "method 'onToolbarClick'");
    view7f1301a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentEditActivity target = this.target;
    // A second call throws because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpLayout1 = null;
    target.mBackLayout = null;
    target.mCloseLayout = null;
    target.mTvDone = null;
    target.mTvSubmit = null;
    target.mTvTitle = null;
    target.mTvDraft = null;

    // Detaching the listeners drops their captured reference to the activity; all five fields are
    // always set once construction has succeeded.
    view7f130109.setOnClickListener(null);
    view7f130109 = null;
    view7f1300f9.setOnClickListener(null);
    view7f1300f9 = null;
    view7f1300ed.setOnClickListener(null);
    view7f1300ed = null;
    view7f130107.setOnClickListener(null);
    view7f130107 = null;
    view7f1301a7.setOnClickListener(null);
    view7f1301a7 = null;
  }
}
