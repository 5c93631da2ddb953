/*
 * Binds the login fragment's views. It finds the email and password fields and four clickable
 * views in the inflated layout and stores the fields into the fragment. Each click goes to the
 * fragment's single onClick handler through a debouncing listener. unbind undoes all of this by
 * clearing listeners and references, and it may run only once.
 */
package com.jaldedex.childfolio.fragment.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ChildLoginWithEmailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null here marks the bindings as already cleared.
   */
  private ChildLoginWithEmailFragment target;

  /**
   * These view references are kept only so unbind can detach their click listeners.
   */
  private View view2131951868;

  private View view2131952433;

  private View view2131952434;

  private View view2131951852;

  @UiThread
  public ChildLoginWithEmailFragment_ViewBinding(final ChildLoginWithEmailFragment target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view id is missing from the layout or has another type. The
    // quoted text names the field or method in that error.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_teacher_login_email, "field 'mEmail'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_teacher_login_pwd, "field 'mPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'onClick'");
    view2131951868 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on the login
    // button does not send two requests.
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
    ChildLoginWithEmailFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields and the listeners releases the views and the fragment once the
    // view hierarchy is gone.
    target.mEmail = null;
    target.mPwd = null;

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
