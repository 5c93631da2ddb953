/*
 * Wires the views of a ChildNotificationFragment layout into the fragment's fields and sends their
 * clicks to its handlers, then undoes all of it on unbind. The constructor looks up each required
 * view in source. It assigns the typed views to the target's fields and attaches debouncing click
 * listeners, which drop rapid repeat clicks. Every view that gets a listener is also kept in a
 * field of this binding, so unbind can detach the listener later. unbind clears the fragment's
 * fields and those listeners, and it may run only once per binding.
 */
package com.jaldedex.childfolio.fragment.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class ChildNotificationFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null here marks the binding as already cleared.
     */
    private ChildNotificationFragment target;

    /**
     * Each of these keeps a clicked view so that unbind can remove its listener; they are set only
     * in the constructor.
     */
    private View view2131951964;
    private View view2131951973;
    private View view2131951962;
    private View view2131951966;
    private View view2131951974;

    @UiThread
    public ChildNotificationFragment_ViewBinding(final ChildNotificationFragment target, View source) {
        this.target = target;

        View view;
        // This view is both a field and a click source; the description string names both for the
        // error raised when the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
        target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
        view2131951964 = view;
        // Both help layouts call onHelpClick with the clicked view, so the handler can tell them
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
        target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
        view2131951973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClick(p0);
            }
        });
        // These three views are bound only as fields and have no listener, so no extra reference
        // is kept for them.
        target.mToolbarClassName = Utils.findRequiredViewAsType(source, R.id.toolbar_class_name, "field 'mToolbarClassName'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.wrl_notification_container, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.plv_notification_list, "field 'mListView'", ListView.class);
        // The three toolbar buttons share onToolbarClick and get listeners only, with no field on
        // the fragment.
        view = Utils.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarClick'");
        view2131951962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_help, "method 'onToolbarClick'");
        view2131951966 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_clear, "method 'onToolbarClick'");
        view2131951974 = view;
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
        // Reads target into a local before clearing the field, so the fragment's fields can still
        // be nulled below.
        ChildNotificationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHelpLayout1 = null;
        target.mHelpLayout2 = null;
        target.mToolbarClassName = null;
        target.mRefreshLayout = null;
        target.mListView = null;

        // Detaching the listeners drops the anonymous listeners, which hold the fragment, from
        // views that may outlive it.
        view2131951964.setOnClickListener(null);
        view2131951964 = null;
        view2131951973.setOnClickListener(null);
        view2131951973 = null;
        view2131951962.setOnClickListener(null);
        view2131951962 = null;
        view2131951966.setOnClickListener(null);
        view2131951966 = null;
        view2131951974.setOnClickListener(null);
        view2131951974 = null;
    }
}
