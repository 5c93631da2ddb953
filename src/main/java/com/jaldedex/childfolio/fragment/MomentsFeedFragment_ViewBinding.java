/*
 * Connects a MomentsFeedFragment to the views in its inflated layout, wires two clickable views to
 * the fragment's onToolbarClick, and tears all of it down in unbind. The constructor fills the
 * fragment's fields by id. Views that get listeners are also held here so unbind can detach them.
 * unbind may run only once per binding.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.MainClassDetailView;

public class MomentsFeedFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value is how a repeated unbind is detected.
   */
  private MomentsFeedFragment target;

  /**
   * Views that carry listeners set by this class, kept so unbind can clear those listeners.
   */
  private View momentDraftView;
  private View filterView;

  @UiThread
  public MomentsFeedFragment_ViewBinding(MomentsFeedFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class makes the lookup throw IllegalStateException with the
    // field name in its message, so the layout must contain every id below.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
    target.mClassDetailView = Utils.findRequiredViewAsType(source, R.id.fl_students, "field 'mClassDetailView'", MainClassDetailView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.ll_filter_layout, "field 'mFilterLayout'", LinearLayout.class);
    target.mclear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'mclear'", TextView.class);
    target.maddStory = Utils.findRequiredViewAsType(source, R.id.add_story, "field 'maddStory'", TextView.class);
    target.mFilterStr = Utils.findRequiredViewAsType(source, R.id.tv_filter_str, "field 'mFilterStr'", TextView.class);
    target.mselectStudent = Utils.findRequiredViewAsType(source, R.id.selectStudent, "field 'mselectStudent'", RelativeLayout.class);
    target.mSelectStuName = Utils.findRequiredViewAsType(source, R.id.select_student, "field 'mSelectStuName'", TextView.class);
    // moment_draft serves both as the mDraftLayout field and as a click source routed to
    // onToolbarClick.
    view = Utils.findRequiredView(source, R.id.moment_draft, "field 'mDraftLayout' and method 'onToolbarClick'");
    target.mDraftLayout = Utils.castView(view, R.id.moment_draft, "field 'mDraftLayout'", RelativeLayout.class);
    momentDraftView = view;
    // The debouncing listener ignores repeat taps that arrive while a previous click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    target.mMomentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mMomentRecyclerView'", RecyclerView.class);
    target.mMomentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mMomentRefreshLayout'", TwinklingRefreshLayout.class);
    target.mlayout_filter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'mlayout_filter'", LinearLayout.class);
    // filter has no fragment field. It is looked up only to attach the same onToolbarClick
    // handler, which tells it apart from moment_draft by view id.
    view = Utils.findRequiredView(source, R.id.filter, "method 'onToolbarClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
  }

  /**
   * Throws if called a second time. Otherwise it clears the stored target first, nulls the twelve
   * fragment view fields, then removes both listeners so the views no longer reference the
   * fragment. Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MomentsFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mClassDetailView = null;
    target.mFilterLayout = null;
    target.mclear = null;
    target.maddStory = null;
    target.mFilterStr = null;
    target.mselectStudent = null;
    target.mSelectStuName = null;
    target.mDraftLayout = null;
    target.mMomentRecyclerView = null;
    target.mMomentRefreshLayout = null;
    target.mlayout_filter = null;

    momentDraftView.setOnClickListener(null);
    momentDraftView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
