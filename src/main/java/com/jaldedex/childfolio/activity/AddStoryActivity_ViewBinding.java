/*
 * Binds AddStoryActivity's views and click handlers from its layout and later releases them. The
 * constructor looks up each required view by id and casts it to the field's type. For the back,
 * submit and header views it also installs a debouncing listener that forwards to OnClick or
 * onclick. Those clicked views are kept so that unbind can clear their listeners after it nulls
 * the activity's fields.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class AddStoryActivity_ViewBinding implements Unbinder {
  private AddStoryActivity target;

  private View toolbarBackView;

  private View toolbarSubmitView;

  private View firstHeaderView;

  @UiThread
  public AddStoryActivity_ViewBinding(AddStoryActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStoryActivity_ViewBinding(final AddStoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mback' and method 'OnClick'");
    target.mback = Utils.castView(view, R.id.toolbar_back, "field 'mback'", LinearLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "field 'msubmit' and method 'onclick'");
    target.msubmit = Utils.castView(view, R.id.toolbar_submit, "field 'msubmit'", LinearLayout.class);
    toolbarSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mStoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_story, "field 'mStoryRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.first_header, "field 'mfirstHeader' and method 'onclick'");
    target.mfirstHeader = Utils.castView(view, R.id.first_header, "field 'mfirstHeader'", LinearLayout.class);
    firstHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mCreateTv = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'mCreateTv'", TextView.class);
    target.mTitleET = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'mTitleET'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStoryActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mback = null;
    target.msubmit = null;
    target.mStoryRecyclerView = null;
    target.mfirstHeader = null;
    target.mCreateTv = null;
    target.mTitleET = null;

    // Listeners are removed so the views no longer call back into the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarSubmitView.setOnClickListener(null);
    toolbarSubmitView = null;
    firstHeaderView.setOnClickListener(null);
    firstHeaderView = null;
  }
}
