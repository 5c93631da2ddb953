/*
 * Attaches the ClassEditActivity screen's views and click handlers to that activity, and detaches
 * them again in unbind. The constructor looks up each required view under the given root and
 * stores the typed views in the activity's fields. Clicks on the grade, site and frame containers
 * and on the background layout go to onClick, and clicks on the two toolbar buttons go to
 * onToolbarClick. Each clickable view is also kept here so unbind can clear its listener, and
 * unbind may run only once.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ClassEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private ClassEditActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; each is set once in the
   * constructor and nulled in unbind.
   */
  private View view2131296366;

  private View view2131296364;

  private View view2131296363;

  private View view2131296535;

  private View view2131296537;

  private View view2131296414;

  @UiThread
  public ClassEditActivity_ViewBinding(ClassEditActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassEditActivity_ViewBinding(final ClassEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message names the field and method
    // from this text, so a missing layout element fails at bind time instead of leaving a null
    // behind.
    view = Utils.findRequiredView(source, R.id.ll_grade, "field 'mGradeNameContainer' and method 'onClick'");
    target.mGradeNameContainer = Utils.castView(view, R.id.ll_grade, "field 'mGradeNameContainer'", LinearLayout.class);
    view2131296366 = view;
    // The debouncing listener collapses rapid repeated taps into one onClick call; the activity
    // tells the three containers apart by the view id it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_site, "field 'mSiteNameContainer' and method 'onClick'");
    target.mSiteNameContainer = Utils.castView(view, R.id.ll_site, "field 'mSiteNameContainer'", LinearLayout.class);
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_frame, "field 'mFrameNameContainer' and method 'onClick'");
    target.mFrameNameContainer = Utils.castView(view, R.id.ll_frame, "field 'mFrameNameContainer'", LinearLayout.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtClassName = Utils.findRequiredViewAsType(source, R.id.et_class_name, "field 'mEtClassName'", EditText.class);
    target.mTvGradeName = Utils.findRequiredViewAsType(source, R.id.et_grade_name, "field 'mTvGradeName'", TextView.class);
    target.mTvSiteName = Utils.findRequiredViewAsType(source, R.id.et_site_name, "field 'mTvSiteName'", TextView.class);
    target.mTvFrameName = Utils.findRequiredViewAsType(source, R.id.et_frame_name, "field 'mTvFrameName'", TextView.class);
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
    // The background layout shares the same onClick as the three containers.
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'onClick'");
    view2131296414 = view;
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
    ClassEditActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGradeNameContainer = null;
    target.mSiteNameContainer = null;
    target.mFrameNameContainer = null;
    target.mEtClassName = null;
    target.mTvGradeName = null;
    target.mTvSiteName = null;
    target.mTvFrameName = null;

    // Listeners are removed as well as fields nulled, because each anonymous listener holds a
    // reference to the activity.
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
  }
}
