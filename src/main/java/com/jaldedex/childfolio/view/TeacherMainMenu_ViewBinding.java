/*
 * Connects TeacherMainMenu's annotated fields to views found by id under a source view, and gives
 * six views debounced click listeners. Those listeners forward taps to the menu's onClick or
 * onOtherClick. Calling unbind once clears the fields and detaches the listeners; a second call
 * throws.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class TeacherMainMenu_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private TeacherMainMenu target;

    /**
     * These references let unbind detach listeners, including those on the settings and community
     * views, which have no field on the target.
     */
    private View view7f1304a2;
    private View view7f1304a4;
    private View view7f130483;
    private View view7f130484;
    private View view7f130488;
    private View view7f1304a3;

    @UiThread
    public TeacherMainMenu_ViewBinding(TeacherMainMenu target) {
        // The menu inflates its layout into itself, so it is both the target and the view searched
        // for ids.
        this(target, target);
    }

    @UiThread
    public TeacherMainMenu_ViewBinding(final TeacherMainMenu target, View source) {
        this.target = target;

        View view;
        // The lookup fails when the id is absent or the view is of another type.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.img_main_menu_header, "field 'mHeader'", TextCircleImageView.class);
        target.mNameTV = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_name, "field 'mNameTV'", TextView.class);
        target.mClassNumTV = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_class_num, "field 'mClassNumTV'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_main_menu, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_menu, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_message, "field 'msgLayout' and method 'onOtherClick'");
        target.msgLayout = Utils.castView(view, R.id.ll_message, "field 'msgLayout'", LinearLayout.class);
        view7f1304a2 = view;
        // DebouncingOnClickListener filters rapid repeated taps before doClick forwards the tap to
        // the menu.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onOtherClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_connected_classes, "field 'connectedCV' and method 'onOtherClick'");
        target.connectedCV = Utils.castView(view, R.id.cv_connected_classes, "field 'connectedCV'", CardView.class);
        view7f1304a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onOtherClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_main_menu_add_class, "field 'addClassTv' and method 'onClick'");
        target.addClassTv = Utils.castView(view, R.id.tv_main_menu_add_class, "field 'addClassTv'", TextView.class);
        view7f130483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_main_menu_logout, "field 'helpTv' and method 'onClick'");
        target.helpTv = Utils.castView(view, R.id.tv_main_menu_logout, "field 'helpTv'", TextView.class);
        view7f130484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The settings icon gets only a click listener, with no field assigned on the target.
        view = Utils.findRequiredView(source, R.id.iv_main_menu_setting, "method 'onClick'");
        view7f130488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_community, "method 'onOtherClick'");
        view7f1304a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onOtherClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TeacherMainMenu target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the menu from holding on to its views.
        target.mHeader = null;
        target.mNameTV = null;
        target.mClassNumTV = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.msgLayout = null;
        target.connectedCV = null;
        target.addClassTv = null;
        target.helpTv = null;

        // Removing each listener drops the views' path back to the target through the click
        // callbacks.
        view7f1304a2.setOnClickListener(null);
        view7f1304a2 = null;
        view7f1304a4.setOnClickListener(null);
        view7f1304a4 = null;
        view7f130483.setOnClickListener(null);
        view7f130483 = null;
        view7f130484.setOnClickListener(null);
        view7f130484 = null;
        view7f130488.setOnClickListener(null);
        view7f130488 = null;
        view7f1304a3.setOnClickListener(null);
        view7f1304a3 = null;
    }
}
