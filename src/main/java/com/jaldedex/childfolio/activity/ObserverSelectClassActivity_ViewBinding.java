/*
 * Connects ObserverSelectClassActivity to its layout. It binds the ObserverClassDetailView field
 * and sends clicks on the back button and the OK button to the activity's single onClick, which
 * branches on the view id. The two clickable views are kept here so unbind can detach their
 * listeners. The activity reference is cleared on unbind, so the binding can be undone only once.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.ObserverClassDetailView;

public class ObserverSelectClassActivity_ViewBinding implements Unbinder {
  private ObserverSelectClassActivity target;

  private View view7f0e00e3;

  private View view7f0e006b;

  @UiThread
  public ObserverSelectClassActivity_ViewBinding(ObserverSelectClassActivity target) {
    // Searches the decor view, so the ids must already exist in the content view that has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ObserverSelectClassActivity_ViewBinding(final ObserverSelectClassActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if ov_class is absent or is not an ObserverClassDetailView, naming the field in the
    // message.
    target.observerClassDetailView = Utils.findRequiredViewAsType(source, R.id.ov_class, "field 'observerClassDetailView'", ObserverClassDetailView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view7f0e00e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view7f0e006b = view;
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
    ObserverSelectClassActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.observerClassDetailView = null;

    view7f0e00e3.setOnClickListener(null);
    view7f0e00e3 = null;
    view7f0e006b.setOnClickListener(null);
    view7f0e006b = null;
  }
}
