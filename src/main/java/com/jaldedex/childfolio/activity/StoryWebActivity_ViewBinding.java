/*
 * Connects a StoryWebActivity to its layout views and click handling. The constructor looks up
 * each required view in the source tree and stores it in the activity's field. For six of those
 * views it also installs a debouncing click listener that forwards to btnOnClick, and keeps the
 * view in a private field so unbind can detach it later. unbind reverses all of this: it nulls the
 * activity's fields and removes each listener, and it may be called only once per binding.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class StoryWebActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private StoryWebActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view; the other View fields below
     * follow the same pattern.
     */
    private View view2131952238;

    private View view2131951970;

    private View view2131951971;

    private View view2131951974;

    private View view2131951975;

    private View view2131951973;

    @UiThread
    public StoryWebActivity_ViewBinding(StoryWebActivity target) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's whole window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoryWebActivity_ViewBinding(final StoryWebActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, so a layout without this view fails here at
        // bind time rather than later with a null field. The description string only feeds that
        // error message.
        view = Utils.findRequiredView(source, R.id.webview, "field 'mwebView' and method 'btnOnClick'");
        // The webview id is bound as a LinearLayout; castView throws if the inflated view is of
        // another type.
        target.mwebView = Utils.castView(view, R.id.webview, "field 'mwebView'", LinearLayout.class);
        view2131952238 = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so one double tap does not run btnOnClick twice. btnOnClick receives the
        // clicked view and tells the six views apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnClick(p0);
            }
        });
        // These views are bound as fields only, with no click forwarding.
        target.mTextCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_text, "field 'mTextCommentLayout'", LinearLayout.class);
        target.mRecordCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'mRecordCommentLayout'", LinearLayout.class);
        target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mMessageEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mTextButton' and method 'btnOnClick'");
        target.mTextButton = Utils.castView(view, R.id.btn_send, "field 'mTextButton'", TextView.class);
        view2131951970 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_voice, "field 'mVoiceButton' and method 'btnOnClick'");
        target.mVoiceButton = Utils.castView(view, R.id.img_voice, "field 'mVoiceButton'", ImageView.class);
        view2131951971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_end_record, "field 'mEndRecord' and method 'btnOnClick'");
        target.mEndRecord = Utils.castView(view, R.id.btn_end_record, "field 'mEndRecord'", Button.class);
        view2131951974 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_post_record, "field 'mPostRecord' and method 'btnOnClick'");
        target.mPostRecord = Utils.castView(view, R.id.btn_post_record, "field 'mPostRecord'", Button.class);
        view2131951975 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_play_record, "field 'mPlayRecord' and method 'btnOnClick'");
        target.mPlayRecord = Utils.castView(view, R.id.btn_play_record, "field 'mPlayRecord'", Button.class);
        view2131951973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnClick(p0);
            }
        });
        // mStartRecord gets no listener here, so any click handling for it has to be set inside
        // the activity itself.
        target.mStartRecord = Utils.findRequiredViewAsType(source, R.id.btn_start_record, "field 'mStartRecord'", Button.class);
        target.mTvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'mTvRecordingTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryWebActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views. Removing the listeners
        // below drops the views' references back to the activity, which each anonymous listener
        // holds through the captured target.
        target.mwebView = null;
        target.mTextCommentLayout = null;
        target.mRecordCommentLayout = null;
        target.mMessageEditText = null;
        target.mTextButton = null;
        target.mVoiceButton = null;
        target.mEndRecord = null;
        target.mPostRecord = null;
        target.mPlayRecord = null;
        target.mStartRecord = null;
        target.mTvRecordingTime = null;

        // Each listener is detached before its holder field is cleared; reversing these two lines
        // would dereference null.
        view2131952238.setOnClickListener(null);
        view2131952238 = null;
        view2131951970.setOnClickListener(null);
        view2131951970 = null;
        view2131951971.setOnClickListener(null);
        view2131951971 = null;
        view2131951974.setOnClickListener(null);
        view2131951974 = null;
        view2131951975.setOnClickListener(null);
        view2131951975 = null;
        view2131951973.setOnClickListener(null);
        view2131951973 = null;
    }
}
