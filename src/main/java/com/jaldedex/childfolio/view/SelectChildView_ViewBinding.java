/*
 * Fills SelectChildView's five bound view fields from the inflated layout, and unbind clears them
 * again. ButterKnife reaches it when SelectChildView binds itself, using the view as both target
 * and source.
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

public class SelectChildView_ViewBinding implements Unbinder {
  private SelectChildView target;

  @UiThread
  public SelectChildView_ViewBinding(SelectChildView target) {
    this(target, target);
  }

  @UiThread
  public SelectChildView_ViewBinding(SelectChildView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name is used in
    // that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.name_list, "field 'mListView'", EmbedListView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gl_header_list, "field 'mGridView'", EmbedGridView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mSelected = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'mSelected'", RelativeLayout.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mSelectAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChildView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mGridView = null;
    target.mRefreshLayout = null;
    target.mSelected = null;
    target.mSelectAll = null;
  }
}
