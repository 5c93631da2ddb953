/*
 * Fills FrameWorkDescriptionActivity's mTitle and mDes from the given root view and sends
 * back-button clicks to its OnClick method. The one-argument form uses the window's decor view as
 * the root, so the content view must be set first. unbind nulls the fields, removes the listener,
 * and throws IllegalStateException on a second call.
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

public class FrameWorkDescriptionActivity_ViewBinding implements Unbinder {
    private FrameWorkDescriptionActivity target;

    private View view2131951852;

    @UiThread
    public FrameWorkDescriptionActivity_ViewBinding(FrameWorkDescriptionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FrameWorkDescriptionActivity_ViewBinding(final FrameWorkDescriptionActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is absent or has another type, so the layout must contain
        // both text views.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_name, "field 'mTitle'", TextView.class);
        target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_framework_destription, "field 'mDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'OnClick'");
        view2131951852 = view;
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
        FrameWorkDescriptionActivity target = this.target;
        // A null target means the bindings were already cleared, so the repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mDes = null;

        // Removing the listener stops later clicks from reaching an activity that is no longer
        // bound.
        view2131951852.setOnClickListener(null);
        view2131951852 = null;
    }
}
