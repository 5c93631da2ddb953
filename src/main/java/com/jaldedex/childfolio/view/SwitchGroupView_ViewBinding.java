/*
 * Binds SwitchGroupView's three labels and sends each label's click to its onClick through
 * ButterKnife's debouncing listener. unbind clears the fields and detaches the listeners. The
 * label views are also kept in this object's own fields so that unbind can still reach them after
 * it has nulled the target's fields.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SwitchGroupView_ViewBinding implements Unbinder {
  private SwitchGroupView target;

  private View leftClickView;

  private View centerClickView;

  private View rightClickView;

  @UiThread
  public SwitchGroupView_ViewBinding(SwitchGroupView target) {
    this(target, target);
  }

  @UiThread
  public SwitchGroupView_ViewBinding(final SwitchGroupView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; castView then checks the view is a TextView. The message names
    // both the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'mLeft' and method 'onClick'");
    target.mLeft = Utils.castView(view, R.id.tv_left, "field 'mLeft'", TextView.class);
    leftClickView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center, "field 'mCenter' and method 'onClick'");
    target.mCenter = Utils.castView(view, R.id.tv_center, "field 'mCenter'", TextView.class);
    centerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mRight' and method 'onClick'");
    target.mRight = Utils.castView(view, R.id.tv_right, "field 'mRight'", TextView.class);
    rightClickView = view;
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
    SwitchGroupView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;
    target.mCenter = null;
    target.mRight = null;

    // Removing the listeners drops the references to target that the anonymous listeners hold.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    centerClickView.setOnClickListener(null);
    centerClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }
}
