/*
 * Connects a NotificationFragment to the views under a given root and undoes that link on request.
 * The constructor fills five view fields and adds debouncing click listeners: both help layouts
 * call onHelpClick, and the toolbar home, help and clear views call onToolbarClick. Each clickable
 * view is kept in a private field so unbind can detach its listener, and unbind throws if it is
 * called a second time.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and serves as the marker that the bindings were cleared.
   */
  private NotificationFragment target;

  /**
   * The views are kept only so unbind can remove their click listeners.
   */
  private View view2131951881;

  private View view2131951884;

  private View view2131952049;

  private View view2131951879;

  private View view2131952047;

  @UiThread
  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    // Each help layout is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    view2131951881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHelpClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
    target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
    view2131951884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHelpClick(clicked);
      }
    });
    // findRequiredViewAsType throws if the view is missing or is not of the given class.
    target.mToolbarClassName = Utils.findRequiredViewAsType(source, R.id.toolbar_class_name, "field 'mToolbarClassName'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.wrl_notification_container, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.plv_notification_list, "field 'mListView'", ListView.class);
    // The three toolbar views are bound for clicks only. onToolbarClick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarClick'");
    view2131952049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolbarClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_help, "method 'onToolbarClick'");
    view2131951879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolbarClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_clear, "method 'onToolbarClick'");
    view2131952047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolbarClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // Calling unbind twice fails at this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpLayout1 = null;
    target.mHelpLayout2 = null;
    target.mToolbarClassName = null;
    target.mRefreshLayout = null;
    target.mListView = null;

    // Removing the listeners drops their references to the fragment.
    view2131951881.setOnClickListener(null);
    view2131951881 = null;
    view2131951884.setOnClickListener(null);
    view2131951884 = null;
    view2131952049.setOnClickListener(null);
    view2131952049 = null;
    view2131951879.setOnClickListener(null);
    view2131951879 = null;
    view2131952047.setOnClickListener(null);
    view2131952047 = null;
  }
}
