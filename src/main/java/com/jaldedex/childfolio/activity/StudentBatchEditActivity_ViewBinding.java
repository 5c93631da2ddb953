/*
 * Attaches StudentBatchEditActivity to its views. It binds the name editor field, and routes
 * clicks on the two toolbar buttons to onToolbarClick and on the background layout to OnClick, all
 * through debouncing listeners. Each clickable view is kept in a field so unbind can detach its
 * listener. unbind also nulls the activity's field and throws if called a second time.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class StudentBatchEditActivity_ViewBinding implements Unbinder {
    private StudentBatchEditActivity target;

    private View view2131951852;

    private View view2131951853;

    private View view2131951868;

    @UiThread
    public StudentBatchEditActivity_ViewBinding(StudentBatchEditActivity target) {
        // Searches the whole window's view tree from its decor view; binding throws if any id
        // below is missing from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentBatchEditActivity_ViewBinding(final StudentBatchEditActivity target, View source) {
        this.target = target;

        View view;
        target.mBatchNameEdit = Utils.findRequiredViewAsType(source, R.id.et_batch_student_name, "field 'mBatchNameEdit'", EditText.class);
        // Bound for its click only; the activity keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
        view2131951852 = view;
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
        // Tapping the background layout lets OnClick dismiss the keyboard.
        view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'OnClick'");
        view2131951868 = view;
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
        StudentBatchEditActivity target = this.target;
        // Guards against a second unbind, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBatchNameEdit = null;

        view2131951852.setOnClickListener(null);
        view2131951852 = null;
        view2131951853.setOnClickListener(null);
        view2131951853 = null;
        view2131951868.setOnClickListener(null);
        view2131951868 = null;
    }
}
