/*
 * Binds ForgetPwdFragment's email field and attaches debounced click listeners to the background
 * layout, the send button and the toolbar back view. All three forward to the fragment's single
 * onClick, which dispatches by view id. The three click views are stored only so unbind can detach
 * their listeners. unbind clears the field, removes the listeners and throws if it is called a
 * second time.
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

public class ForgetPwdFragment_ViewBinding implements Unbinder {
  private ForgetPwdFragment target;

  private View mainBackgroundLayoutView;

  private View btnForgetSendView;

  private View toolbarBackView;

  @UiThread
  public ForgetPwdFragment_ViewBinding(final ForgetPwdFragment target, View source) {
    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_forget_email, "field 'mEmail'", EditText.class);
    // The background layout is bound for clicks only. The fragment's onClick has no case for it,
    // so its effect is just hiding the keyboard.
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'onClick'");
    mainBackgroundLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_send, "method 'onClick'");
    btnForgetSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toolbarBackView = view;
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
    ForgetPwdFragment target = this.target;
    // The null check on the saved target is what makes a repeated unbind fail instead of
    // dereferencing the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;

    mainBackgroundLayoutView.setOnClickListener(null);
    mainBackgroundLayoutView = null;
    btnForgetSendView.setOnClickListener(null);
    btnForgetSendView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
