/*
 * Connects ChildSummaryActivity's fields to its header views, summary list, four help tip images
 * and two help layouts, and wires its click handlers. Both help layouts call onHelpClick and both
 * toolbar buttons call onToolbarClick, so each of those methods must tell its callers apart by
 * view id. The four view fields hold the clicked views so unbind can remove their listeners. After
 * unbind the binding cannot be reused.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.TextCircleImageView;

public class ChildSummaryActivity_ViewBinding implements Unbinder {
  private ChildSummaryActivity target;

  /**
   * Click target for help_layout1; the three view fields below play the same role for
   * help_layout2, toolbar_close and toolbar_help.
   */
  private View view2131951881;

  private View view2131951884;

  private View view2131951865;

  private View view2131951879;

  @UiThread
  public ChildSummaryActivity_ViewBinding(ChildSummaryActivity target) {
    // Searches from the window's decor view, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildSummaryActivity_ViewBinding(final ChildSummaryActivity target, View source) {
    this.target = target;

    View view;
    // help_layout1 is both stored in a field and given a click listener, so it is looked up once
    // and then cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    view2131951881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
    target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
    view2131951884 = view;
    // Same handler as help_layout1; onHelpClick gets the clicked view to tell the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    // These views are only stored and get no click handling; a missing id or a wrong type throws
    // during binding.
    target.mChildHeadIV = Utils.findRequiredViewAsType(source, R.id.sdv_child_head, "field 'mChildHeadIV'", TextCircleImageView.class);
    target.mChildNameTV = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'mChildNameTV'", TextView.class);
    target.mRatingPeriodTV = Utils.findRequiredViewAsType(source, R.id.tv_rating_period, "field 'mRatingPeriodTV'", TextView.class);
    target.mSummaryListView = Utils.findRequiredViewAsType(source, R.id.lv_child_summary_list_view, "field 'mSummaryListView'", ListView.class);
    target.help1 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_1, "field 'help1'", ImageView.class);
    target.help2 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_2, "field 'help2'", ImageView.class);
    target.help3 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_3, "field 'help3'", ImageView.class);
    target.help4 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_4, "field 'help4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
    view2131951865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // Shares onToolbarClick with toolbar_close.
    view = Utils.findRequiredView(source, R.id.toolbar_help, "method 'onToolbarClick'");
    view2131951879 = view;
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
    ChildSummaryActivity target = this.target;
    // Calling unbind twice throws, since target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released along with the activity.
    target.mHelpLayout1 = null;
    target.mHelpLayout2 = null;
    target.mChildHeadIV = null;
    target.mChildNameTV = null;
    target.mRatingPeriodTV = null;
    target.mSummaryListView = null;
    target.help1 = null;
    target.help2 = null;
    target.help3 = null;
    target.help4 = null;

    // Each listener captured target, so removing them drops those references.
    view2131951881.setOnClickListener(null);
    view2131951881 = null;
    view2131951884.setOnClickListener(null);
    view2131951884 = null;
    view2131951865.setOnClickListener(null);
    view2131951865 = null;
    view2131951879.setOnClickListener(null);
    view2131951879 = null;
  }
}
