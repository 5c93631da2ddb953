/*
 * Binds ChildMainFragment's views and click handlers from an inflated view tree, and undoes that
 * binding on unbind. The constructor looks up each required view in source and stores it in a
 * fragment field. It attaches click listeners that forward to onHelpClick or onToolbarClick. The
 * five views that get a listener are also kept in this object's own fields, so unbind can detach
 * them after it has nulled the fragment's fields; unbind works once per instance.
 */
package com.jaldedex.childfolio.fragment.child;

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

public class ChildMainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private ChildMainFragment target;

  /**
   * Each of the five view fields holds a view that was given a listener below, kept only so unbind
   * can remove that listener.
   */
  private View view2131952851;

  private View view2131952853;

  private View view2131952845;

  private View view2131952847;

  private View view2131952849;

  @UiThread
  public ChildMainFragment_ViewBinding(final ChildMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is absent
    // from source, so a layout missing any id fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    // castView throws if the found view is not a RelativeLayout.
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    view2131952851 = view;
    // Both help layouts call onHelpClick with the clicked view, so the fragment must tell them
    // apart by that argument; the debouncing listener drops a repeat tap that arrives before the
    // first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
    target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
    view2131952853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    // Views bound only as fields get no listener and so have no entry among this class's view
    // fields.
    target.mDraft = Utils.findRequiredViewAsType(source, R.id.moment_draft, "field 'mDraft'", RelativeLayout.class);
    target.mToolbarClassName = Utils.findRequiredViewAsType(source, R.id.toolbar_class_name, "field 'mToolbarClassName'", TextView.class);
    target.mToolbarFilter = Utils.findRequiredViewAsType(source, R.id.toolbar_filter, "field 'mToolbarFilter'", LinearLayout.class);
    target.mMomentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mMomentRecyclerView'", RecyclerView.class);
    target.mMomentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mMomentRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
    target.mClassDetailView = Utils.findRequiredViewAsType(source, R.id.fl_students, "field 'mClassDetailView'", MainClassDetailView.class);
    // The three toolbar buttons have no fragment field; the view is held here only to remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarClick'");
    view2131952845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_help, "method 'onToolbarClick'");
    view2131952847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_add, "method 'onToolbarClick'");
    view2131952849 = view;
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
    ChildMainFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so any later call trips the check above.
    this.target = null;

    target.mHelpLayout1 = null;
    target.mHelpLayout2 = null;
    target.mDraft = null;
    target.mToolbarClassName = null;
    target.mToolbarFilter = null;
    target.mMomentRecyclerView = null;
    target.mMomentRefreshLayout = null;
    target.mEmptyView = null;
    target.mClassDetailView = null;

    // Removing the listeners stops the views from reaching the fragment through the anonymous
    // listener classes after unbind.
    view2131952851.setOnClickListener(null);
    view2131952851 = null;
    view2131952853.setOnClickListener(null);
    view2131952853 = null;
    view2131952845.setOnClickListener(null);
    view2131952845 = null;
    view2131952847.setOnClickListener(null);
    view2131952847 = null;
    view2131952849.setOnClickListener(null);
    view2131952849 = null;
  }
}
