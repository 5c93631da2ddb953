/*
 * Binds MomentPrivateNoteActivity. It injects the note EditText and sends debounced clicks on
 * toolbar_back and toolbar_done to the single onClick method, keeping both views so unbind can
 * detach their listeners.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MomentPrivateNoteActivity_ViewBinding implements Unbinder {
  private MomentPrivateNoteActivity target;

  private View view7f1300ec;

  private View view7f1301a6;

  @UiThread
  public MomentPrivateNoteActivity_ViewBinding(MomentPrivateNoteActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentPrivateNoteActivity_ViewBinding(final MomentPrivateNoteActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if tv_moment_private_note is absent or not an EditText, before
    // any listener is attached.
    target.mTvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_moment_private_note, "field 'mTvPrivate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view7f1300ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_done, "method 'onClick'");
    view7f1301a6 = view;
    // A click that arrives while the debouncer is still disabled from the previous click is
    // dropped rather than reaching onClick.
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
    // A repeated call throws; otherwise mTvPrivate is nulled and both listeners, which hold the
    // activity, are removed.
    MomentPrivateNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrivate = null;

    view7f1300ec.setOnClickListener(null);
    view7f1300ec = null;
    view7f1301a6.setOnClickListener(null);
    view7f1301a6 = null;
  }
}
