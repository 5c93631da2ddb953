/*
 * Binds a MomentFragment's views to its fields and click handlers when built with the fragment and
 * its inflated root, and undoes all of it in unbind. The constructor looks up each view by id in
 * the root and writes it into the fragment's field. For clickable views it also keeps its own
 * reference so the listener can be removed later. Every click is routed back to onHelpClick or
 * onToolbarClick on the fragment. unbind may run only once, after which the fragment's view fields
 * are null.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.MainClassDetailView;

public class MomentFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null and uses that as the marker that the bindings are
   * no longer live.
   */
  private MomentFragment target;

  /**
   * One reference per view that got a click listener, so unbind can detach it even when the
   * fragment has no field for that view.
   */
  private View helpLayout1View;
  private View helpLayout2View;
  private View toolbarHomeView;
  private View toolbarHelpView;
  private View toolbarFilterView;
  private View toolbarAddView;
  private View momentDraftView;

  /**
   * Must run on the UI thread. A missing id in source, or a view of the wrong class, makes a
   * lookup throw IllegalStateException naming the field or method, so the layout must hold every
   * id used here.
   */
  @UiThread
  public MomentFragment_ViewBinding(MomentFragment target, View source) {
    this.target = target;

    View view;
    // help_layout1 both fills a fragment field and receives clicks, so the same view is cast into
    // the field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    helpLayout1View = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, so a fast double tap calls onHelpClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    // Both help layouts share onHelpClick, which can tell them apart only by the view it is
    // passed.
    view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
    target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
    helpLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    // Plain field bindings with no listener need no extra reference, because unbind only nulls the
    // fragment field.
    target.mToolbarClassName = Utils.findRequiredViewAsType(source, R.id.toolbar_class_name, "field 'mToolbarClassName'", TextView.class);
    target.mMomentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mMomentRecyclerView'", RecyclerView.class);
    target.mMomentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mMomentRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
    target.mClassDetailView = Utils.findRequiredViewAsType(source, R.id.fl_students, "field 'mClassDetailView'", MainClassDetailView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.ll_filter_layout, "field 'mFilterLayout'", LinearLayout.class);
    target.mFilterStr = Utils.findRequiredViewAsType(source, R.id.tv_filter_str, "field 'mFilterStr'", TextView.class);
    target.help1 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_1, "field 'help1'", ImageView.class);
    target.help2 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_2, "field 'help2'", ImageView.class);
    target.help3 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_3, "field 'help3'", ImageView.class);
    target.uploadLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_upload, "field 'uploadLayout'", FrameLayout.class);
    target.uploadNum = Utils.findRequiredViewAsType(source, R.id.tv_upload_num, "field 'uploadNum'", TextView.class);
    // The five views from here on are bound only for their clicks, with no fragment field. All go
    // to onToolbarClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarClick'");
    toolbarHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_help, "method 'onToolbarClick'");
    toolbarHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_filter, "method 'onToolbarClick'");
    toolbarFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_add, "method 'onToolbarClick'");
    toolbarAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_draft, "method 'onToolbarClick'");
    momentDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
  }

  /**
   * Reads target into a local before clearing it, so the rest of the method can still null the
   * fragment's fields. A second call finds this.target null and throws. Overrides must call super,
   * as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    MomentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be released while the fragment object
    // lives on.
    target.mHelpLayout1 = null;
    target.mHelpLayout2 = null;
    target.mToolbarClassName = null;
    target.mMomentRecyclerView = null;
    target.mMomentRefreshLayout = null;
    target.mEmptyView = null;
    target.mClassDetailView = null;
    target.mFilterLayout = null;
    target.mFilterStr = null;
    target.help1 = null;
    target.help2 = null;
    target.help3 = null;
    target.uploadLayout = null;
    target.uploadNum = null;

    // Removing each listener breaks the link from the view back to the fragment. These references
    // are never null here, because the constructor either assigns all of them or throws.
    helpLayout1View.setOnClickListener(null);
    helpLayout1View = null;
    helpLayout2View.setOnClickListener(null);
    helpLayout2View = null;
    toolbarHomeView.setOnClickListener(null);
    toolbarHomeView = null;
    toolbarHelpView.setOnClickListener(null);
    toolbarHelpView = null;
    toolbarFilterView.setOnClickListener(null);
    toolbarFilterView = null;
    toolbarAddView.setOnClickListener(null);
    toolbarAddView = null;
    momentDraftView.setOnClickListener(null);
    momentDraftView = null;
  }
}
