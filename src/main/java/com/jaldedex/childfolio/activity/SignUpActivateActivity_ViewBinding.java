/*
 * Binds SignUpActivateActivity's views. The constructor looks up six views into the activity's
 * fields and routes taps on the get-code, close and next views to its OnClick method; unbind
 * clears all of them.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SignUpActivateActivity_ViewBinding implements Unbinder {
  private SignUpActivateActivity target;

  /**
   * Each click source is kept only so unbind can remove its listener.
   */
  private View view2131951865;

  private View view2131952086;

  private View view2131952085;

  @UiThread
  public SignUpActivateActivity_ViewBinding(SignUpActivateActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivateActivity_ViewBinding(final SignUpActivateActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_sign_up_activate_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_sign_up_activate_code, "field 'mEtCode'", EditText.class);
    // The get-code view is both stored as mTvCode and wired to OnClick; a required lookup fails if
    // the id is missing from the layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_sign_up_activate_get_code, "field 'mTvCode' and method 'OnClick'");
    target.mTvCode = Utils.castView(view, R.id.tv_sign_up_activate_get_code, "field 'mTvCode'", TextView.class);
    view2131951865 = view;
    // DebouncingOnClickListener ignores rapid repeat taps before forwarding a click to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_sign_up_email, "field 'mEtEmail'", EditText.class);
    target.mTvPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_phone_code, "field 'mTvPhoneCode'", TextView.class);
    target.mPhoneContainer = Utils.findRequiredViewAsType(source, R.id.layout_sign_up_phone, "field 'mPhoneContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'OnClick'");
    view2131952086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up_next, "method 'OnClick'");
    view2131952085 = view;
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
    SignUpActivateActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mEtEmail = null;
    target.mTvPhoneCode = null;
    target.mPhoneContainer = null;

    // Listeners are removed so the kept views no longer reference the activity.
    view2131951865.setOnClickListener(null);
    view2131951865 = null;
    view2131952086.setOnClickListener(null);
    view2131952086 = null;
    view2131952085.setOnClickListener(null);
    view2131952085 = null;
  }
}
