/*
 * Binds ChildAddInfoActivity's list and its two header labels, and routes debounced clicks on the
 * back and submit toolbar views to onToolbarClick. The toolbar views are kept only so that unbind
 * can remove their listeners after it clears the activity's fields. Calling unbind twice throws.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ChildAddInfoActivity_ViewBinding implements Unbinder {
  private ChildAddInfoActivity target;

  private View toolbarBackView;

  private View toolbarSubmitView;

  @UiThread
  public ChildAddInfoActivity_ViewBinding(ChildAddInfoActivity target) {
    // Looks the views up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildAddInfoActivity_ViewBinding(final ChildAddInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mManageStudentLV = Utils.findRequiredViewAsType(source, R.id.lv_manage_student_list, "field 'mManageStudentLV'", ListView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.tv_name_first, "field 'firstName'", TextView.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.tv_name_last, "field 'lastName'", TextView.class);
    // The toolbar views have no field in the activity; they are found only to attach the click
    // handler, and the lookup fails with this description if the id is absent.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildAddInfoActivity target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mManageStudentLV = null;
    target.firstName = null;
    target.lastName = null;

    // Listeners are detached so later clicks no longer reach the cleared activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarSubmitView.setOnClickListener(null);
    toolbarSubmitView = null;
  }
}
