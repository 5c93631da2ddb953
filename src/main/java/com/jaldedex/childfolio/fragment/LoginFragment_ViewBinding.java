/*
 * Connects LoginFragment's fields and click handler to its inflated layout, and disconnects them
 * again. The constructor looks up each view by id through ButterKnife's Utils, which requires the
 * view to exist with the expected type. Four clickable views get a DebouncingOnClickListener that
 * forwards to target.onClick, which suppresses rapid repeat clicks. Each clickable view is kept in
 * a view field so unbind can detach its listener later.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.SwitchGroupView;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released.
   */
  private LoginFragment target;

  private View view2131952423;

  private View view2131952424;

  private View view2131952425;

  private View view2131952427;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSwitchView'", SwitchGroupView.class);
    // tv_release_choose is bound both as the mTvChoose field and as a click source, so a single
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_release_choose, "field 'mTvChoose' and method 'onClick'");
    target.mTvChoose = Utils.castView(view, R.id.tv_release_choose, "field 'mTvChoose'", TextView.class);
    view2131952427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_account, "field 'mTvReg' and method 'onClick'");
    target.mTvReg = Utils.castView(view, R.id.tv_no_account, "field 'mTvReg'", TextView.class);
    view2131952425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.anjiLayout = Utils.findRequiredViewAsType(source, R.id.ll_anji, "field 'anjiLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_student, "method 'onClick'");
    view2131952424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_teacher, "method 'onClick'");
    view2131952423 = view;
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
    LoginFragment target = this.target;
    // A second unbind call fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchView = null;
    target.mTvChoose = null;
    target.mTvReg = null;
    target.mIvLogo = null;
    target.layout = null;
    target.anjiLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold a route
    // back to the fragment.
    view2131952427.setOnClickListener(null);
    view2131952427 = null;
    view2131952425.setOnClickListener(null);
    view2131952425 = null;
    view2131952424.setOnClickListener(null);
    view2131952424 = null;
    view2131952423.setOnClickListener(null);
    view2131952423 = null;
  }
}
