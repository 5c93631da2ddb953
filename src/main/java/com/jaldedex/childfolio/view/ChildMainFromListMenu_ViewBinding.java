/*
 * Connects a ChildMainFromListMenu to the views of its inflated layout. It finds each view by id
 * in the source tree and stores it in the menu's matching field. The four clickable views share
 * one listener that forwards to the menu's onClick. Those views are also kept here so unbind can
 * later detach the listener and clear the menu's fields. A binding can be unbound once only.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

/**
 * Binds the drawer's fields and routes the moment, notification, child-list and logout clicks to
 * onClick; unbind releases them.
 */
public class ChildMainFromListMenu_ViewBinding implements Unbinder {
    private ChildMainFromListMenu target;

    private View momentView;
    private View notifyView;
    private View addClassView;
    private View logoutView;

    @UiThread
    public ChildMainFromListMenu_ViewBinding(ChildMainFromListMenu target) {
        // The menu inflates its layout into itself, so it is also the view tree searched.
        this(target, target);
    }

    @UiThread
    public ChildMainFromListMenu_ViewBinding(final ChildMainFromListMenu target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is absent or the view is not of the given type; the string
        // names the field in that error.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.img_main_menu_header, "field 'mHeader'", TextCircleImageView.class);
        target.mNameTV = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_name, "field 'mNameTV'", TextView.class);
        target.mNotifyNum = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_notify_num, "field 'mNotifyNum'", TextView.class);
        // One listener serves all four views. Butter Knife's debouncing listener lets a rapid
        // second tap through only after the first has been handled.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        // Found as a plain view and then cast, because the same view also gets the click listener.
        view = Utils.findRequiredView(source, R.id.ll_moment, "field 'mMomentLayout' and method 'onClick'");
        target.mMomentLayout = Utils.castView(view, R.id.ll_moment, "field 'mMomentLayout'", LinearLayout.class);
        momentView = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_notify, "field 'mNotifyLayout' and method 'onClick'");
        target.mNotifyLayout = Utils.castView(view, R.id.ll_notify, "field 'mNotifyLayout'", LinearLayout.class);
        notifyView = view;
        view.setOnClickListener(listener);
        // Add-class and logout have no field in the menu; they are kept only so unbind can detach
        // their listener.
        view = Utils.findRequiredView(source, R.id.tv_main_menu_add_class, "method 'onClick'");
        addClassView = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.tv_main_menu_logout, "method 'onClick'");
        logoutView = view;
        view.setOnClickListener(listener);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChildMainFromListMenu target = this.target;
        // A second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes that check catch a repeated call.
        this.target = null;

        target.mHeader = null;
        target.mNameTV = null;
        target.mMomentLayout = null;
        target.mNotifyLayout = null;
        target.mNotifyNum = null;

        // Detaching the listeners stops these views from calling into the menu after unbind.
        momentView.setOnClickListener(null);
        momentView = null;
        notifyView.setOnClickListener(null);
        notifyView = null;
        addClassView.setOnClickListener(null);
        addClassView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
