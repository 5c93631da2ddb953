/*
 * Binds a NewMomentFragment to its layout: a view pager, a web view, tab labels, filter and upload
 * views, and nine clickable views. Clicks go to one of three fragment methods (onToolbarClick,
 * clickTab or onHelpClick), each wrapped in a debouncing listener that ignores repeat taps
 * arriving in quick succession. Every clickable view is stored here as well as, where it has one,
 * in a fragment field, because unbind must still reach it to remove the listener. unbind reverses
 * the constructor and may be called only once.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.view.MyViewPager;

public class NewMomentFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding is already released, and a further unbind
   * throws.
   */
  private NewMomentFragment target;

  /**
   * One reference per listener-bearing view, including the five that have no field on the
   * fragment.
   */
  private View momentDraftView;
  private View toolbarFilterView;
  private View selectTypeView;
  private View calendarView;
  private View toolbarHomeView;
  private View toolbarHelpView;
  private View toolbarAddView;
  private View helpLayout1View;
  private View helpLayout2View;

  /**
   * Runs on the UI thread. Lookups are strict: an absent id or a view of another class throws
   * IllegalStateException whose message names the field or method, so every id here must be in the
   * inflated layout.
   */
  @UiThread
  public NewMomentFragment_ViewBinding(NewMomentFragment target, View source) {
    this.target = target;

    View view;
    // moment_draft and toolbar_filter each fill a fragment field and also forward clicks to
    // onToolbarClick, which has to tell them apart by id.
    view = Utils.findRequiredView(source, R.id.moment_draft, "field 'mDraftLayout' and method 'onToolbarClick'");
    target.mDraftLayout = Utils.castView(view, R.id.moment_draft, "field 'mDraftLayout'", RelativeLayout.class);
    momentDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_filter, "field 'mtoolbarFilter' and method 'onToolbarClick'");
    target.mtoolbarFilter = Utils.castView(view, R.id.toolbar_filter, "field 'mtoolbarFilter'", LinearLayout.class);
    toolbarFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    target.uploadLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_upload, "field 'uploadLayout'", FrameLayout.class);
    target.uploadNum = Utils.findRequiredViewAsType(source, R.id.tv_upload_num, "field 'uploadNum'", TextView.class);
    // The pager and the web view are field-only bindings with no listener, so unbind just nulls
    // them.
    target.mviewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mviewPager'", MyViewPager.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.container, "field 'mWeb'", X5WebView.class);
    target.mmoments = Utils.findRequiredViewAsType(source, R.id.moments, "field 'mmoments'", TextView.class);
    target.mstories = Utils.findRequiredViewAsType(source, R.id.stories, "field 'mstories'", TextView.class);
    // select_type and calendar both go to clickTab rather than onToolbarClick; clickTab gets the
    // clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.select_type, "field 'mselect' and method 'clickTab'");
    target.mselect = Utils.castView(view, R.id.select_type, "field 'mselect'", TextView.class);
    selectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.ll_filter_layout, "field 'mFilterLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.calendar, "field 'mCalendar' and method 'clickTab'");
    target.mCalendar = Utils.castView(view, R.id.calendar, "field 'mCalendar'", RelativeLayout.class);
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    target.mFilterStr = Utils.findRequiredViewAsType(source, R.id.tv_filter_str, "field 'mFilterStr'", TextView.class);
    // From here on the views are bound only for their clicks: three more toolbar buttons share
    // onToolbarClick, and the two help layouts share onHelpClick.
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
    view = Utils.findRequiredView(source, R.id.toolbar_add, "method 'onToolbarClick'");
    toolbarAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout1, "method 'onHelpClick'");
    helpLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout2, "method 'onHelpClick'");
    helpLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
  }

  /**
   * Copies target to a local and clears the field, so a second call throws. It then nulls all
   * twelve fragment fields and detaches each of the nine listeners. Overrides must call super, as
   * CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewMomentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDraftLayout = null;
    target.mtoolbarFilter = null;
    target.uploadLayout = null;
    target.uploadNum = null;
    target.mviewPager = null;
    target.mWeb = null;
    target.mmoments = null;
    target.mstories = null;
    target.mselect = null;
    target.mFilterLayout = null;
    target.mCalendar = null;
    target.mFilterStr = null;

    // Each kept view is non-null here, because the constructor either assigned all nine or threw.
    momentDraftView.setOnClickListener(null);
    momentDraftView = null;
    toolbarFilterView.setOnClickListener(null);
    toolbarFilterView = null;
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    toolbarHomeView.setOnClickListener(null);
    toolbarHomeView = null;
    toolbarHelpView.setOnClickListener(null);
    toolbarHelpView = null;
    toolbarAddView.setOnClickListener(null);
    toolbarAddView = null;
    helpLayout1View.setOnClickListener(null);
    helpLayout1View = null;
    helpLayout2View.setOnClickListener(null);
    helpLayout2View = null;
  }
}
