/*
 * Binds ClassGroupEditActivity's member list view and routes clicks to that activity. The toolbar
 * back and submit buttons call onToolbarClick, and the background layout calls OnClick, each
 * through a debouncing listener. The clickable views are kept in fields so unbind can clear their
 * listeners and null the list view field; a second unbind throws.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ClassGroupEditActivity_ViewBinding implements Unbinder {
  private ClassGroupEditActivity target;

  private View view2131296535;

  private View view2131296537;

  private View view2131296414;

  @UiThread
  public ClassGroupEditActivity_ViewBinding(ClassGroupEditActivity target) {
    // Searches the whole decor view, so the ids may sit anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassGroupEditActivity_ViewBinding(final ClassGroupEditActivity target, View source) {
    this.target = target;

    View view;
    target.mGroupEditListView = Utils.findRequiredViewAsType(source, R.id.lv_manage_group_edit_list, "field 'mGroupEditListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // The background goes to OnClick with a capital O, the activity's keyboard-hiding handler, not
    // to onToolbarClick.
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'OnClick'");
    view2131296414 = view;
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
    ClassGroupEditActivity target = this.target;
    // target is cleared first, so a repeated call fails here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupEditListView = null;

    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
  }
}
