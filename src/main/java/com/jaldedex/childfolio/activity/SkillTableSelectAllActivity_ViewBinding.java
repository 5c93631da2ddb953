/*
 * Connects SkillTableSelectAllActivity to its layout. It looks up the table and skill-name views
 * by id into the activity's fields, and routes clicks on the back and submit toolbar buttons to
 * the activity's OnClick through DebouncingOnClickListener. unbind reverses all of this and may be
 * called only once.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.table.TableFixHeaders;

public class SkillTableSelectAllActivity_ViewBinding implements Unbinder {
  private SkillTableSelectAllActivity target;

  /**
   * The two button views are kept so that unbind can detach their click listeners.
   */
  private View view7f1300ec;

  private View view7f1300ed;

  @UiThread
  public SkillTableSelectAllActivity_ViewBinding(SkillTableSelectAllActivity target) {
    // When only the activity is given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillTableSelectAllActivity_ViewBinding(final SkillTableSelectAllActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTableFixHeaders = Utils.findRequiredViewAsType(source, R.id.skill_table, "field 'mTableFixHeaders'", TableFixHeaders.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_skill_name, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'OnClick'");
    view7f1300ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'OnClick'");
    view7f1300ed = view;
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
    SkillTableSelectAllActivity target = this.target;
    // A second call finds target null and throws, because the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableFixHeaders = null;
    target.textView = null;

    view7f1300ec.setOnClickListener(null);
    view7f1300ec = null;
    view7f1300ed.setOnClickListener(null);
    view7f1300ed = null;
  }
}
