/*
 * ButterKnife binding that fills PhoneMainClassDetailView's seven @BindView fields from its
 * inflated layout, and nulls them again in unbind.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class PhoneMainClassDetailView_ViewBinding implements Unbinder {
  private PhoneMainClassDetailView target;

  @UiThread
  public PhoneMainClassDetailView_ViewBinding(PhoneMainClassDetailView target) {
    // The view itself is the root searched for every id.
    this(target, target);
  }

  @UiThread
  public PhoneMainClassDetailView_ViewBinding(PhoneMainClassDetailView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type; the quoted field name
    // goes into that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.name_list, "field 'mListView'", EmbedListView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gl_header_list, "field 'mGridView'", EmbedGridView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mSelected = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'mSelected'", RelativeLayout.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mSelectAll'", TextView.class);
    target.mSelectImg = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'mSelectImg'", ImageView.class);
    target.mSelectHeader = Utils.findRequiredViewAsType(source, R.id.hl_header, "field 'mSelectHeader'", HorizontalListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneMainClassDetailView target = this.target;
    // A second unbind throws, and target is nulled first so this binding no longer holds the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mGridView = null;
    target.mRefreshLayout = null;
    target.mSelected = null;
    target.mSelectAll = null;
    target.mSelectImg = null;
    target.mSelectHeader = null;
  }
}
