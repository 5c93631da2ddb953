/*
 * Connects LoginWithEmailFragment's two text fields and its four click targets to the inflated
 * layout through ButterKnife's Utils lookups, which require each view to exist. Every click target
 * forwards to target.onClick through a DebouncingOnClickListener, and each is kept in a view
 * field. unbind uses those fields to detach the listeners and null the fragment's fields.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class LoginWithEmailFragment_ViewBinding implements Unbinder {
  private LoginWithEmailFragment target;

  private View view2131951868;

  private View view2131952433;

  private View view2131952434;

  private View view2131951852;

  @UiThread
  public LoginWithEmailFragment_ViewBinding(final LoginWithEmailFragment target, View source) {
    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_teacher_login_email, "field 'mEmail'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_teacher_login_pwd, "field 'mPwd'", EditText.class);
    // The background layout is bound only as a click source; in onClick it hides the keyboard and
    // matches no case.
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'onClick'");
    view2131951868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_teacher_login, "method 'onClick'");
    view2131952433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_login_forget, "method 'onClick'");
    view2131952434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131951852 = view;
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
    LoginWithEmailFragment target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mPwd = null;

    // Listeners are detached before each reference is nulled, so no view keeps a route back to the
    // fragment.
    view2131951868.setOnClickListener(null);
    view2131951868 = null;
    view2131952433.setOnClickListener(null);
    view2131952433 = null;
    view2131952434.setOnClickListener(null);
    view2131952434 = null;
    view2131951852.setOnClickListener(null);
    view2131951852 = null;
  }
}
