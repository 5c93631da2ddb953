/*
 * Connects a ChildMainMenu to its layout: the constructor finds each view by id under the source
 * view, stores it in the matching target field, and routes taps on the add-class and logout views
 * to target.onClick. unbind undoes all of this. The two clicked views are kept here so their
 * listeners can be removed later, and a non-null target marks the binding as live.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class ChildMainMenu_ViewBinding implements Unbinder {
    private ChildMainMenu target;

    private View addClassView;
    private View logoutView;

    @UiThread
    public ChildMainMenu_ViewBinding(ChildMainMenu target) {
        // Searches for views under the menu itself, which here serves as the View root.
        this(target, target);
    }

    @UiThread
    public ChildMainMenu_ViewBinding(final ChildMainMenu target, View source) {
        this.target = target;

        View view;
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.img_main_menu_header, "field 'mHeader'", TextCircleImageView.class);
        target.mNameTV = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_name, "field 'mNameTV'", TextView.class);
        target.mClassNumTV = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_class_num, "field 'mClassNumTV'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_main_menu, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_menu, "field 'mRecyclerView'", RecyclerView.class);
        target.mSettingIcon = Utils.findRequiredViewAsType(source, R.id.iv_main_menu_setting, "field 'mSettingIcon'", ImageView.class);
        // One lookup serves both the field and the click listener, and the quoted text names both
        // in the error that a missing view raises.
        view = Utils.findRequiredView(source, R.id.tv_main_menu_add_class, "field 'mAddClassTv' and method 'onClick'");
        target.mAddClassTv = Utils.castView(view, R.id.tv_main_menu_add_class, "field 'mAddClassTv'", TextView.class);
        addClassView = view;
        // The debounced listener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_main_menu_logout, "method 'onClick'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChildMainMenu target = this.target;
        // A second unbind throws rather than passing silently, since target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeader = null;
        target.mNameTV = null;
        target.mClassNumTV = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mSettingIcon = null;
        target.mAddClassTv = null;

        // Listeners are cleared so these views stop holding, through the anonymous listeners, a
        // reference back to the menu.
        addClassView.setOnClickListener(null);
        addClassView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
