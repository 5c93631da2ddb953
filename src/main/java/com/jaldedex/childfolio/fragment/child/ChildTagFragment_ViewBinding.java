/*
 * Stores the tag list view in ChildTagFragment and sends taps on the close and next toolbar
 * buttons to onToolbarClick, keeping both buttons so unbind can remove their listeners.
 */
package com.jaldedex.childfolio.fragment.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

/**
 * Binds mTagsListView and routes clicks on the close and next buttons to onToolbarClick.
 */
public class ChildTagFragment_ViewBinding implements Unbinder {
    /**
     * Unbind sets this to null, so a second call throws.
     */
    private ChildTagFragment target;

    private View viewClose;
    private View viewNext;

    @UiThread
    public ChildTagFragment_ViewBinding(final ChildTagFragment target, View source) {
        this.target = target;

        // One local is reused for both buttons, and each button is saved in its own field before
        // the next lookup overwrites the local.
        View view;
        target.mTagsListView = Utils.findRequiredViewAsType(source, R.id.elv_tags, "field 'mTagsListView'", ExpandableListView.class);
        // Throws if the layout lacks the id; the description string only appears in that error.
        view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_next, "method 'onToolbarClick'");
        viewNext = view;
        // Both buttons call the same handler, which receives the tapped view as its argument.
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
        // Target is copied to a local and the field cleared before the other steps, so the check
        // fails on any later call.
        ChildTagFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTagsListView = null;

        // Removing the listeners stops the buttons from calling into the fragment after unbinding.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
