/*
 * Attaches StudentChooseActivity to its views: binds the grid field and routes clicks on the two
 * toolbar buttons to onToolbarClick through debouncing listeners. The two button views are kept
 * only so unbind can remove their listeners. unbind also nulls the grid field and throws if the
 * binding was already cleared.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class StudentChooseActivity_ViewBinding implements Unbinder {
    private StudentChooseActivity target;

    private View view2131951852;

    private View view2131951853;

    @UiThread
    public StudentChooseActivity_ViewBinding(StudentChooseActivity target) {
        // Uses the window's decor view as the root, so all three ids must exist in the window's
        // view tree or binding throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentChooseActivity_ViewBinding(final StudentChooseActivity target, View source) {
        this.target = target;

        View view;
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_student_choose_grid, "field 'mGridView'", GridView.class);
        // The two toolbar buttons share one handler, which tells them apart by view id.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call fails the check above.
        this.target = null;

        target.mGridView = null;

        view2131951852.setOnClickListener(null);
        view2131951852 = null;
        view2131951853.setOnClickListener(null);
        view2131951853 = null;
    }
}
