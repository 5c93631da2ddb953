/*
 * Connects the three bound fields of PhoneClassDetailView to views in its inflated layout and sets
 * them back to null on unbind. The one-argument constructor uses the view itself as the place to
 * search, and findRequiredViewAsType checks that each ID exists with the expected type.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class PhoneClassDetailView_ViewBinding implements Unbinder {
  private PhoneClassDetailView target;

  @UiThread
  public PhoneClassDetailView_ViewBinding(PhoneClassDetailView target) {
    this(target, target);
  }

  @UiThread
  public PhoneClassDetailView_ViewBinding(PhoneClassDetailView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.name_list, "field 'mListView'", EmbedListView.class);
    target.mSelected = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'mSelected'", RelativeLayout.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mSelectAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneClassDetailView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSelected = null;
    target.mSelectAll = null;
  }
}
