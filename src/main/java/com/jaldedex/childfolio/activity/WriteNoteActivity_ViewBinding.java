/*
 * Binds WriteNoteActivity's caption field, length counter and two template buttons from its
 * layout. The template buttons are routed to onTemplateClick, and the toolbar back and submit
 * buttons to onToolbarClick. Each clickable view is kept in a field so unbind can later detach its
 * listener.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class WriteNoteActivity_ViewBinding implements Unbinder {
  private WriteNoteActivity target;

  private View view2131296342;

  private View view2131296369;

  private View view2131296343;

  private View view2131296396;

  @UiThread
  public WriteNoteActivity_ViewBinding(WriteNoteActivity target) {
    // Searches the whole decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteNoteActivity_ViewBinding(final WriteNoteActivity target, View source) {
    this.target = target;

    View view;
    target.mTvNoteLength = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_note_length, "field 'mTvNoteLength'", TextView.class);
    // Each template button is both a field and a click target. The view found once is cast to
    // TextView for the field and is also given the listener.
    view = Utils.findRequiredView(source, R.id.select_template, "field 'select_template' and method 'onTemplateClick'");
    target.select_template = Utils.castView(view, R.id.select_template, "field 'select_template'", TextView.class);
    view2131296342 = view;
    // Debouncing keeps a quick double tap from running the handler twice, such as opening two
    // template dialogs or saving the same template twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemplateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_template, "field 'save_template' and method 'onTemplateClick'");
    target.save_template = Utils.castView(view, R.id.save_template, "field 'save_template'", TextView.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemplateClick(p0);
      }
    });
    target.mCaptionEditText = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'mCaptionEditText'", EditText.class);
    // Toolbar buttons are only click targets, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
    view2131296396 = view;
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
    WriteNoteActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoteLength = null;
    target.select_template = null;
    target.save_template = null;
    target.mCaptionEditText = null;

    // Each listener is removed so the views no longer keep the activity reachable once the fields
    // are cleared.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
  }
}
