/*
 * Binds FileReaderActivity's title text and share button to their views, and forwards clicks on
 * the share and back buttons to onClick. The btn_ok view is both the mShare field and a click
 * source, so one lookup serves both. The one-argument constructor uses the window's decor view as
 * the root. unbind clears the fields and listeners and throws if called a second time.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class FileReaderActivity_ViewBinding implements Unbinder {
    private FileReaderActivity target;

    private View view2131951852;
    private View view2131951992;

    @UiThread
    public FileReaderActivity_ViewBinding(FileReaderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FileReaderActivity_ViewBinding(final FileReaderActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mShare' and method 'onClick'");
        // castView checks that the view found for btn_ok is a LinearLayout before storing it in
        // mShare.
        target.mShare = Utils.castView(view, R.id.btn_ok, "field 'mShare'", LinearLayout.class);
        view2131951992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
        view2131951852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FileReaderActivity target = this.target;
        // A null target means unbind already ran, so a repeat call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mShare = null;

        // Listeners are removed before the references are dropped, so the views stop calling the
        // detached activity.
        view2131951992.setOnClickListener(null);
        view2131951992 = null;
        view2131951852.setOnClickListener(null);
        view2131951852 = null;
    }
}
