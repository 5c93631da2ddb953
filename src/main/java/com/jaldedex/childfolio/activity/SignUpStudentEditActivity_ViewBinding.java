/*
 * Binds the activity's views by id when constructed and detaches them in unbind. The two-argument
 * constructor stores the name fields and header in the target. It routes clicks on the header and
 * background to OnClick, and on both toolbar buttons to onToolbarClick, through debouncing
 * listeners. Each clicked view is also kept in a field so unbind can clear its listener.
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
import com.jaldedex.childfolio.view.TextCircleImageView;

public class SignUpStudentEditActivity_ViewBinding implements Unbinder {
  private SignUpStudentEditActivity target;

  private View iconHeaderView;

  private View toolbarBackView;

  private View toolbarSubmitView;

  private View mainBackgroundLayoutView;

  @UiThread
  public SignUpStudentEditActivity_ViewBinding(SignUpStudentEditActivity target) {
    // Searches for ids under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpStudentEditActivity_ViewBinding(final SignUpStudentEditActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type.
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mLastName'", EditText.class);
    // The header is both a bound field and a click target, so it is looked up once and reused for
    // both.
    view = Utils.findRequiredView(source, R.id.icon_header, "field 'mHeader' and method 'OnClick'");
    target.mHeader = Utils.castView(view, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
    iconHeaderView = view;
    // Debouncing listeners drop repeated taps that arrive in quick succession, so one fast double
    // tap triggers a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
    toolbarSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'OnClick'");
    mainBackgroundLayoutView = view;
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
    SignUpStudentEditActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstName = null;
    target.mLastName = null;
    target.mHeader = null;

    // Removing the listeners stops the views from holding references back to the activity.
    iconHeaderView.setOnClickListener(null);
    iconHeaderView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarSubmitView.setOnClickListener(null);
    toolbarSubmitView = null;
    mainBackgroundLayoutView.setOnClickListener(null);
    mainBackgroundLayoutView = null;
  }
}
