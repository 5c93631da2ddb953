/*
 * Connects TagFolderAccessActivity's RecyclerView field and its two toolbar buttons to views found
 * under a source view. Both back and submit forward clicks through DebouncingOnClickListener to
 * onToolbarClick, which tells them apart by id. unbind clears the list field, detaches both
 * listeners and drops the stored views; calling it twice throws.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class TagFolderAccessActivity_ViewBinding implements Unbinder {
  private TagFolderAccessActivity target;

  private View view7f1300ec;

  private View view7f1300ed;

  @UiThread
  public TagFolderAccessActivity_ViewBinding(TagFolderAccessActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagFolderAccessActivity_ViewBinding(final TagFolderAccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTagFolderListView = Utils.findRequiredViewAsType(source, R.id.rv_tag_folder_access_list, "field 'mTagFolderListView'", RecyclerView.class);
    // Toolbar views are stored only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view7f1300ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolbarClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
    view7f1300ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolbarClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagFolderAccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind hit the null check.
    this.target = null;

    target.mTagFolderListView = null;

    view7f1300ec.setOnClickListener(null);
    view7f1300ec = null;
    view7f1300ed.setOnClickListener(null);
    view7f1300ed = null;
  }
}
