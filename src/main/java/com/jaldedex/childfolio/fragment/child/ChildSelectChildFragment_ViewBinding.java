/*
 * Binds ChildSelectChildFragment's child picker view to its field and sends clicks on the close
 * and submit toolbar buttons to onToolbarClick, which tells them apart by view id. The constructor
 * keeps both button views so that unbind can detach their listeners. unbind clears the field and
 * the listeners once and throws on a second call.
 */
package com.jaldedex.childfolio.fragment.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.SelectChildView;

public class ChildSelectChildFragment_ViewBinding implements Unbinder {
    private ChildSelectChildFragment target;

    private View view2131951865;
    private View view2131951853;

    @UiThread
    public ChildSelectChildFragment_ViewBinding(final ChildSelectChildFragment target, View source) {
        this.target = target;

        View view;
        // The layout must hold a SelectChildView with this id, or the lookup and cast fail.
        target.mClassDetailView = Utils.findRequiredViewAsType(source, R.id.fl_students, "field 'mClassDetailView'", SelectChildView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
        view2131951865 = view;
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
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildSelectChildFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later call to unbind throw.
        this.target = null;

        target.mClassDetailView = null;

        view2131951865.setOnClickListener(null);
        view2131951865 = null;
        view2131951853.setOnClickListener(null);
        view2131951853 = null;
    }
}
