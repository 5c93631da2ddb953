/*
 * Connects ClassGroupManageActivity to its views through Butter Knife. The group ListView is
 * looked up into the activity's field, and the toolbar back view gets a debounced listener that
 * forwards to onToolbarClick. unbind undoes both.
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

public class ClassGroupManageActivity_ViewBinding implements Unbinder {
  private ClassGroupManageActivity target;

  private View view7f090204;

  @UiThread
  public ClassGroupManageActivity_ViewBinding(ClassGroupManageActivity target) {
    // The decor view is the search root here, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassGroupManageActivity_ViewBinding(final ClassGroupManageActivity target,
      View source) {
    this.target = target;

    View view;
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.lv_manage_group_list, "field 'mGroupListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    // The view reference is kept so that unbind can detach the listener later.
    view7f090204 = view;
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
    ClassGroupManageActivity target = this.target;
    // unbind works only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupListView = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
  }
}
