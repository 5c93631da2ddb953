/*
 * Connects TagManageActivity's list field and back button to the views in its layout, and detaches
 * them again on unbind.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class TagManageActivity_ViewBinding implements Unbinder {
  private TagManageActivity target;

  private View toolbarBackView;

  @UiThread
  public TagManageActivity_ViewBinding(TagManageActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagManageActivity_ViewBinding(final TagManageActivity target, View source) {
    this.target = target;

    View view;
    target.mTagsListView = Utils.findRequiredViewAsType(source, R.id.elv_tag_manage_list, "field 'mTagsListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    toolbarBackView = view;
    // The debouncing listener forwards the click to onToolbarClick.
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
    TagManageActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagsListView = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
