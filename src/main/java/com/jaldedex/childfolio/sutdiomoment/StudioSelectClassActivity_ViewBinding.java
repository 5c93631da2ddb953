/*
 * Connects StudioSelectClassActivity to its views. The constructor looks up the class list and the
 * two toolbar buttons and routes both buttons' clicks to the activity's OnClick. unbind reverses
 * this and may be called only once.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class StudioSelectClassActivity_ViewBinding implements Unbinder {
    private StudioSelectClassActivity target;

    private View toolbarBackView;
    private View toolbarSubmitView;

    @UiThread
    public StudioSelectClassActivity_ViewBinding(StudioSelectClassActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudioSelectClassActivity_ViewBinding(final StudioSelectClassActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view is not a RecyclerView.
        target.mClassRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'mClassRecyclerView'", RecyclerView.class);

        this.toolbarBackView = Utils.findRequiredView(source, R.id.toolbar_back, "method 'OnClick'");
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been handled.
        this.toolbarBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        this.toolbarSubmitView = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'OnClick'");
        this.toolbarSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudioSelectClassActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClassRecyclerView = null;

        // Listeners are removed so that the buttons no longer hold the activity.
        this.toolbarBackView.setOnClickListener(null);
        this.toolbarBackView = null;
        this.toolbarSubmitView.setOnClickListener(null);
        this.toolbarSubmitView = null;
    }
}
