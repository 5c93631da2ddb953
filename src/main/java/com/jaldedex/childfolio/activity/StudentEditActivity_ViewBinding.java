/*
 * Connects StudentEditActivity's annotated fields and click handlers to views found under a given
 * root view, and detaches them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Every lookup is required, so a missing view or a wrong type
 * fails at bind time with a message naming the field or method. Each clickable view is kept in a
 * field so that unbind can remove its listener.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.TextCircleImageView;

public class StudentEditActivity_ViewBinding implements Unbinder {
  private StudentEditActivity target;

  private View view2131952000;

  private View view2131951852;

  private View view2131951853;

  private View view2131951868;

  @UiThread
  public StudentEditActivity_ViewBinding(StudentEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentEditActivity_ViewBinding(final StudentEditActivity target, View source) {
    this.target = target;

    View view;
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mLastName'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // The avatar is both a field and a click target, so it is looked up once, cast, and then given
    // a listener that calls OnClick.
    view = Utils.findRequiredView(source, R.id.icon_header, "field 'mHeader' and method 'OnClick'");
    target.mHeader = Utils.castView(view, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
    view2131952000 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not open two menus or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.firstName = Utils.findRequiredViewAsType(source, R.id.tv_name_first, "field 'firstName'", TextView.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.tv_name_last, "field 'lastName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view2131951852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
    view2131951853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // The background shares OnClick with the avatar, and that handler only hides the keyboard for
    // it.
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'OnClick'");
    view2131951868 = view;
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
    StudentEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstName = null;
    target.mLastName = null;
    target.mTitle = null;
    target.mHeader = null;
    target.firstName = null;
    target.lastName = null;

    view2131952000.setOnClickListener(null);
    view2131952000 = null;
    view2131951852.setOnClickListener(null);
    view2131951852 = null;
    view2131951853.setOnClickListener(null);
    view2131951853 = null;
    view2131951868.setOnClickListener(null);
    view2131951868 = null;
  }
}
