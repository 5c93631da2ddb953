/*
 * Connects WriteIndividualizedNoteActivity to its views. The constructor looks up the note field,
 * the length counter and the two toolbar buttons, and sends both buttons' clicks to
 * onToolbarClick. unbind clears the fields and listeners and throws if called a second time.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class WriteIndividualizedNoteActivity_ViewBinding implements Unbinder {
    private WriteIndividualizedNoteActivity target;

    private View toolbarBackView;
    private View toolbarSubmitView;

    @UiThread
    public WriteIndividualizedNoteActivity_ViewBinding(WriteIndividualizedNoteActivity target) {
        // Every lookup searches the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WriteIndividualizedNoteActivity_ViewBinding(final WriteIndividualizedNoteActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, so both
        // fields are non-null once binding succeeds.
        target.mTvNoteLength = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_note_length, "field 'mTvNoteLength'", TextView.class);
        target.mCaptionEditText = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'mCaptionEditText'", EditText.class);

        this.toolbarBackView = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled.
        this.toolbarBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarClick(p0);
            }
        });
        this.toolbarSubmitView = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
        this.toolbarSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteIndividualizedNoteActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are cleared so they no longer reference views of the old
        // layout.
        target.mTvNoteLength = null;
        target.mCaptionEditText = null;

        // Listeners are removed so that the buttons no longer hold the activity.
        this.toolbarBackView.setOnClickListener(null);
        this.toolbarBackView = null;
        this.toolbarSubmitView.setOnClickListener(null);
        this.toolbarSubmitView = null;
    }
}
