/*
 * Connects a SettingFragment to its inflated layout: the constructor looks up views under source,
 * stores the ones the fragment reads in its fields, and routes clicks on ten views to the
 * fragment's onClick or onToolbarClick. Each clickable view is also kept in a private field of
 * this object, so that unbind can later detach its listener. The fragment's view fields are valid
 * from construction until unbind, which clears them and the listeners and may run only once.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.TextCircleImageView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment; unbind treats null here as the sign that the bindings are already
   * cleared.
   */
  private SettingFragment target;

  /**
   * This field and the other View fields below keep a view that received a click listener, only so
   * that unbind can remove that listener; the fragment never sees them.
   */
  private View view2131755277;

  private View view2131755532;

  private View view2131755541;

  private View view2131755534;

  private View view2131755543;

  private View view2131755547;

  private View view2131755210;

  private View view2131755552;

  private View view7f13038e;

  private View view2131755553;

  /**
   * Must run on the UI thread. source must contain every id used below: a required lookup that
   * finds nothing, or finds a view of another type, throws instead of leaving a field null, and
   * the quoted strings only name the field or method in that error.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Reused for each clickable view to carry it from lookup through cast to listener
    // registration.
    View view;
    target.mToolbarClassName = Utils.findRequiredViewAsType(source, R.id.toolbar_class_name, "field 'mToolbarClassName'", TextView.class);
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mLastName'", EditText.class);
    // The view is found once as a plain View and then cast, so the fragment field and the listener
    // use the same instance.
    view = Utils.findRequiredView(source, R.id.ll_setting_password, "field 'mChangePassword' and method 'onClick'");
    target.mChangePassword = Utils.castView(view, R.id.ll_setting_password, "field 'mChangePassword'", LinearLayout.class);
    view2131755277 = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // rapid double tap reaches the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Nine views share onClick, so the view passed in is the only thing that tells the
        // fragment which one was tapped.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_devices, "field 'mDevicesLayout' and method 'onClick'");
    target.mDevicesLayout = Utils.castView(view, R.id.ll_setting_devices, "field 'mDevicesLayout'", LinearLayout.class);
    view2131755532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_language, "field 'mLanguageLayout' and method 'onClick'");
    target.mLanguageLayout = Utils.castView(view, R.id.ll_setting_language, "field 'mLanguageLayout'", LinearLayout.class);
    view2131755541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_header, "field 'mHeader' and method 'onClick'");
    target.mHeader = Utils.castView(view, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
    view2131755534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_setting_language, "field 'mTvLanguage'", TextView.class);
    // Only a click is routed for the switch; no checked-change listener is registered, so a state
    // change that does not come from a click never reaches the fragment.
    view = Utils.findRequiredView(source, R.id.sw_share, "field 'mSwitch' and method 'onClick'");
    target.mSwitch = Utils.castView(view, R.id.sw_share, "field 'mSwitch'", Switch.class);
    view2131755543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_removed_class, "field 'mRemovedClass' and method 'onClick'");
    target.mRemovedClass = Utils.castView(view, R.id.ll_removed_class, "field 'mRemovedClass'", LinearLayout.class);
    view2131755547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound only for its click and is never assigned to a fragment field; it is the
    // only view routed to onToolbarClick.
    view = Utils.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarClick'");
    view2131755210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // The views bound from here on are likewise kept only in this object, for their listeners.
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'onClick'");
    view2131755552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    view7f13038e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    view2131755553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second call throws rather than doing nothing, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the views; after this point,
    // fragment code must not use them.
    target.mToolbarClassName = null;
    target.mFirstName = null;
    target.mLastName = null;
    target.mChangePassword = null;
    target.mDevicesLayout = null;
    target.mLanguageLayout = null;
    target.mHeader = null;
    target.mTvLanguage = null;
    target.mSwitch = null;
    target.mRemovedClass = null;

    // Each listener captured the constructor's target parameter, so clearing this.target alone
    // would still let a late click reach the fragment and keep it reachable from the views.
    view2131755277.setOnClickListener(null);
    view2131755277 = null;
    view2131755532.setOnClickListener(null);
    view2131755532 = null;
    view2131755541.setOnClickListener(null);
    view2131755541 = null;
    view2131755534.setOnClickListener(null);
    view2131755534 = null;
    view2131755543.setOnClickListener(null);
    view2131755543 = null;
    view2131755547.setOnClickListener(null);
    view2131755547 = null;
    view2131755210.setOnClickListener(null);
    view2131755210 = null;
    view2131755552.setOnClickListener(null);
    view2131755552 = null;
    view7f13038e.setOnClickListener(null);
    view7f13038e = null;
    view2131755553.setOnClickListener(null);
    view2131755553 = null;
  }
}
