/*
 * Connects SignUpInfoActivity's five input fields and its OnClick method to the views of the
 * layout, looked up under the given root, and releases them again in unbind.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SignUpInfoActivity_ViewBinding implements Unbinder {
  private SignUpInfoActivity target;

  /**
   * The two clickable views are held only so that unbind can detach their listeners.
   */
  private View view2131951865;

  private View view2131952086;

  @UiThread
  public SignUpInfoActivity_ViewBinding(SignUpInfoActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpInfoActivity_ViewBinding(final SignUpInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mEtlastName = Utils.findRequiredViewAsType(source, R.id.et_sign_up_info_lastN, "field 'mEtlastName'", EditText.class);
    target.mEtfirstName = Utils.findRequiredViewAsType(source, R.id.et_sign_up_info_firstN, "field 'mEtfirstName'", EditText.class);
    target.mEtemail = Utils.findRequiredViewAsType(source, R.id.et_sign_up_info_Email, "field 'mEtemail'", EditText.class);
    target.mEtpwd = Utils.findRequiredViewAsType(source, R.id.et_sign_up_info_pwd, "field 'mEtpwd'", EditText.class);
    target.mEtpwdAgain = Utils.findRequiredViewAsType(source, R.id.et_sign_up_info_pwd_again, "field 'mEtpwdAgain'", EditText.class);
    // The close button and Next both go to the same OnClick method, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'OnClick'");
    view2131951865 = view;
    // The debouncing listener ignores a click that comes before it has re-enabled itself after the
    // previous one, so a fast double tap on Next sends one check request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up_next, "method 'OnClick'");
    view2131952086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpInfoActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtlastName = null;
    target.mEtfirstName = null;
    target.mEtemail = null;
    target.mEtpwd = null;
    target.mEtpwdAgain = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131951865.setOnClickListener(null);
    view2131951865 = null;
    view2131952086.setOnClickListener(null);
    view2131952086 = null;
  }
}
