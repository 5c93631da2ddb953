/*
 * Connects CommunityPostTagsActivity to its layout. The constructor looks up the four required
 * views by id, stores them in the activity's fields, and routes clicks on the back and add buttons
 * to the activity's onClick. The one-argument constructor uses the window's decor view as the
 * root, so the content view must already be set. unbind reverses all of this and may run only
 * once.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jaldedex.childfolio.R;

public class CommunityPostTagsActivity_ViewBinding implements Unbinder {
    private CommunityPostTagsActivity target;

    private View view2131951917;
    private View view2131951920;

    @UiThread
    public CommunityPostTagsActivity_ViewBinding(CommunityPostTagsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityPostTagsActivity_ViewBinding(final CommunityPostTagsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing from the source view or has another type, so the
        // layout must contain all four views.
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_add_tag, "field 'editText'", EditText.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'mTvName'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.ll_add_tag, "field 'layout'", LinearLayout.class);
        target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'flexboxLayout'", FlexboxLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        view2131951917 = view;
        // DebouncingOnClickListener hands clicks to doClick, which passes the clicked view on so
        // onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_tag, "method 'onClick'");
        view2131951920 = view;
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
        CommunityPostTagsActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.mTvName = null;
        target.layout = null;
        target.flexboxLayout = null;

        // Listeners are cleared and the view references dropped, so later clicks no longer reach
        // the detached activity.
        view2131951917.setOnClickListener(null);
        view2131951917 = null;
        view2131951920.setOnClickListener(null);
        view2131951920 = null;
    }
}
