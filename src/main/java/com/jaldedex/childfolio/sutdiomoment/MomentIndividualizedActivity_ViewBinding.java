/*
 * Binds MomentIndividualizedActivity. It finds the RecyclerView into mRecyclerView and wires the
 * toolbar back and submit views to OnClick through debouncing listeners. It keeps those two views
 * so unbind can detach their listeners. unbind clears the field and the listeners, and throws if
 * called a second time.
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

public class MomentIndividualizedActivity_ViewBinding implements Unbinder {
    private MomentIndividualizedActivity target;
    private View view7f1300ed;
    private View view7f1300ec;

    @UiThread
    public MomentIndividualizedActivity_ViewBinding(MomentIndividualizedActivity target) {
        // The one-argument form uses the window's decor view as the root, so the ids are searched
        // across the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MomentIndividualizedActivity_ViewBinding(final MomentIndividualizedActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_individualized, "field 'mRecyclerView'", RecyclerView.class);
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
        // target doubles as the already-unbound marker: it is nulled first, so any second call
        // throws.
        MomentIndividualizedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        view7f1300ec.setOnClickListener(null);
        view7f1300ec = null;
        view7f1300ed.setOnClickListener(null);
        view7f1300ed = null;
    }
}
