/*
 * Connects a NoAccountFragment to the views under a given root and undoes that link on request.
 * The constructor looks up each required view by id, stores it in the fragment's field (cast to
 * the field's type where needed), and attaches a debouncing click listener to the clickable ones.
 * Three views send clicks to onChooseClick and two send them to onClick. Each clickable view is
 * also kept in a private field so that unbind can detach its listener later. unbind may run only
 * once.
 */
package com.jaldedex.childfolio.fragment;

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

public class NoAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NoAccountFragment target;

  /**
   * The clickable views are held here only so unbind can remove their listeners. Fields without a
   * click handler are not kept.
   */
  private View view2131952451;

  private View view2131952454;

  private View view2131952456;

  private View view2131952463;

  private View view2131952465;

  @UiThread
  public NoAccountFragment_ViewBinding(final NoAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source. The description string appears
    // in that error message.
    view = Utils.findRequiredView(source, R.id.tv_sign_up_phone, "field 'mTvPhone' and method 'onChooseClick'");
    target.mTvPhone = Utils.castView(view, R.id.tv_sign_up_phone, "field 'mTvPhone'", TextView.class);
    view2131952451 = view;
    // A DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChooseClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up_email, "field 'mTvEmail' and method 'onChooseClick'");
    target.mTvEmail = Utils.castView(view, R.id.tv_sign_up_email, "field 'mTvEmail'", TextView.class);
    view2131952454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChooseClick(clicked);
      }
    });
    // These lines are plain View fields, so no cast is needed.
    target.mPhoneLine = Utils.findRequiredView(source, R.id.line_phone, "field 'mPhoneLine'");
    target.mEmailLine = Utils.findRequiredView(source, R.id.line_email, "field 'mEmailLine'");
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_sign_up_phone, "field 'mEtPhone'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_sign_up_email, "field 'mEtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up_phone_code, "field 'mTvPhoneCode' and method 'onChooseClick'");
    target.mTvPhoneCode = Utils.castView(view, R.id.tv_sign_up_phone_code, "field 'mTvPhoneCode'", TextView.class);
    view2131952456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChooseClick(clicked);
      }
    });
    target.mPhoneContainer = Utils.findRequiredViewAsType(source, R.id.layout_sign_up_phone, "field 'mPhoneContainer'", LinearLayout.class);
    // This view is bound only for its click and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onClick'");
    view2131952463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up_next, "method 'onClick'");
    view2131952465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoAccountFragment target = this.target;
    // A second call fails here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mPhoneLine = null;
    target.mEmailLine = null;
    target.mEtPhone = null;
    target.mEtEmail = null;
    target.mTvPhoneCode = null;
    target.mPhoneContainer = null;

    // Detaching the listeners stops the views from keeping anonymous listeners that still
    // reference the fragment.
    view2131952451.setOnClickListener(null);
    view2131952451 = null;
    view2131952454.setOnClickListener(null);
    view2131952454 = null;
    view2131952456.setOnClickListener(null);
    view2131952456 = null;
    view2131952463.setOnClickListener(null);
    view2131952463 = null;
    view2131952465.setOnClickListener(null);
    view2131952465 = null;
  }
}
