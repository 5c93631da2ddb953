/*
 * Binds MomentAddStudentListActivity's class roster and OK container, and routes the toolbar back
 * button and OK to onClick (written in the shape of Butter Knife's generated bindings).
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.PhoneMainClassDetailView;

/**
 * Unbinder for one MomentAddStudentListActivity; it keeps the two clickable views so unbind can
 * detach their listeners, and it can be unbound only once.
 */
public class MomentAddStudentListActivity_ViewBinding implements Unbinder {
  private MomentAddStudentListActivity target;

  private View viewBack;

  private View viewOk;

  @UiThread
  public MomentAddStudentListActivity_ViewBinding(MomentAddStudentListActivity target) {
    // Looks every id up under the window's decor view, so the activity's content view must already
    // be set when this runs; a missing id makes the findRequired calls throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentAddStudentListActivity_ViewBinding(final MomentAddStudentListActivity target, View source) {
    this.target = target;

    View view;
    target.mClassDetailView = Utils.findRequiredViewAsType(source, R.id.fl_students, "field 'mClassDetailView'", PhoneMainClassDetailView.class);
    // One lookup serves both the mContainer field and the OK click, so btn_ok must be a
    // LinearLayout or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mContainer' and method 'onClick'");
    target.mContainer = Utils.castView(view, R.id.btn_ok, "field 'mContainer'", LinearLayout.class);
    viewOk = view;
    // The debouncing listener drops a second tap that comes before the first one has been handled,
    // so a double tap on OK reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick, which tells them apart by the view it is given.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    viewBack = view;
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
    MomentAddStudentListActivity target = this.target;
    // Because target is cleared on the next line, a second unbind fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassDetailView = null;
    target.mContainer = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, after unbinding.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
