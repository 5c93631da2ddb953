/*
 * Binds SignUpAddAllStudentActivity's text field and routes taps on the back and submit toolbar
 * views to onToolbarClick; unbind reverses both.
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

public class SignUpAddAllStudentActivity_ViewBinding implements Unbinder {
  private SignUpAddAllStudentActivity target;

  private View view2131952072;

  private View view2131952074;

  @UiThread
  public SignUpAddAllStudentActivity_ViewBinding(SignUpAddAllStudentActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpAddAllStudentActivity_ViewBinding(final SignUpAddAllStudentActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail if an id is missing from the layout or the view has the wrong type.
    target.mEtAddStudent = Utils.findRequiredViewAsType(source, R.id.et_add_student_all, "field 'mEtAddStudent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view2131952072 = view;
    // DebouncingOnClickListener ignores rapid repeat taps before calling onToolbarClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
    view2131952074 = view;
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
    SignUpAddAllStudentActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAddStudent = null;

    // Listeners are detached so the kept views stop referencing the activity.
    view2131952072.setOnClickListener(null);
    view2131952072 = null;
    view2131952074.setOnClickListener(null);
    view2131952074 = null;
  }
}
