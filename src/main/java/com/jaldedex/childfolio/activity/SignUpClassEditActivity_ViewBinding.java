/*
 * Connects SignUpClassEditActivity's annotated fields and click methods to the views of its
 * layout. The constructor looks up each view under the given root, stores the needed ones in the
 * activity's fields, and gives the clickable ones listeners that forward to onClick or
 * onToolbarClick. The clickable views are also kept in this object's own fields so that unbind can
 * detach their listeners later, and unbind may run only once.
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

public class SignUpClassEditActivity_ViewBinding implements Unbinder {
  private SignUpClassEditActivity target;

  /**
   * Each of these clickable views is set once in the constructor and held only so that unbind can
   * remove its listener.
   */
  private View view2131951852;

  private View view2131951853;

  private View view2131951868;

  private View view2131951894;

  private View view2131951890;

  @UiThread
  public SignUpClassEditActivity_ViewBinding(SignUpClassEditActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpClassEditActivity_ViewBinding(final SignUpClassEditActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mGradeNameContainer field and its click handler; findRequiredView
    // throws if the layout lacks the view, and this text goes into the message.
    view = Utils.findRequiredView(source, R.id.ll_grade, "field 'mGradeNameContainer' and method 'onClick'");
    target.mGradeNameContainer = Utils.castView(view, R.id.ll_grade, "field 'mGradeNameContainer'", LinearLayout.class);
    view2131951890 = view;
    // DebouncingOnClickListener ignores a click that comes before it has re-enabled itself after
    // the previous one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSiteNameContainer = Utils.findRequiredViewAsType(source, R.id.ll_site, "field 'mSiteNameContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_frame, "field 'mFrameNameContainer' and method 'onClick'");
    target.mFrameNameContainer = Utils.castView(view, R.id.ll_frame, "field 'mFrameNameContainer'", LinearLayout.class);
    view2131951894 = view;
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
    view2131951852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
    view2131951853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // The background gets a listener but no field, and onClick only hides the keyboard for it.
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'onClick'");
    view2131951868 = view;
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
    SignUpClassEditActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null, so nothing may touch them once unbind
    // has run.
    target.mGradeNameContainer = null;
    target.mSiteNameContainer = null;
    target.mFrameNameContainer = null;
    target.mEtClassName = null;
    target.mTvGradeName = null;
    target.mTvSiteName = null;
    target.mTvFrameName = null;

    // Each listener captured target, so removing the listeners cuts the path from the views back
    // to the activity.
    view2131951890.setOnClickListener(null);
    view2131951890 = null;
    view2131951894.setOnClickListener(null);
    view2131951894 = null;
    view2131951852.setOnClickListener(null);
    view2131951852 = null;
    view2131951853.setOnClickListener(null);
    view2131951853 = null;
    view2131951868.setOnClickListener(null);
    view2131951868 = null;
  }
}
