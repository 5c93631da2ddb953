/*
 * Fills each @BindView field of MainClassDetailView with the view found by its id under a source
 * view, and sets those fields back to null on unbind. findRequiredViewAsType fails with an
 * exception naming the field when a view is missing or has the wrong type.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class MainClassDetailView_ViewBinding implements Unbinder {
  private MainClassDetailView target;

  @UiThread
  public MainClassDetailView_ViewBinding(MainClassDetailView target) {
    // With no separate source, the target view itself is searched for its child views.
    this(target, target);
  }

  @UiThread
  public MainClassDetailView_ViewBinding(MainClassDetailView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.name_list, "field 'mListView'", EmbedListView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gl_header_list, "field 'mGridView'", EmbedGridView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mSelected = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'mSelected'", RelativeLayout.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mSelectAll'", TextView.class);
    target.select_student_num = Utils.findRequiredViewAsType(source, R.id.select_student_num, "field 'select_student_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainClassDetailView target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mGridView = null;
    target.mRefreshLayout = null;
    target.mSelected = null;
    target.mSelectAll = null;
    target.select_student_num = null;
  }
}
