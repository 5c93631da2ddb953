/*
 * Binds a MediaRecordView's three panels, clock text, seek bar and play button by id under a
 * source view, and routes four buttons to the target's btnClick. The button views are kept in
 * fields so unbind can detach their listeners along with clearing the target's fields. A second
 * unbind throws IllegalStateException.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MediaRecordView_ViewBinding implements Unbinder {
    private MediaRecordView target;

    private View viewBtnStartRecord;
    private View viewBtnEndRecord;
    private View viewBtnPlay;
    private View viewBtnDeleteRecord;

    @UiThread
    public MediaRecordView_ViewBinding(MediaRecordView target) {
        // The target serves as its own view tree to search.
        this(target, target);
    }

    @UiThread
    public MediaRecordView_ViewBinding(final MediaRecordView target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at bind time if the id is absent or the view has another
        // type.
        target.mRecordContainer = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mRecordContainer'", LinearLayout.class);
        target.mRecordingContainer = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'mRecordingContainer'", LinearLayout.class);
        target.mRecordedContainer = Utils.findRequiredViewAsType(source, R.id.ll_recorded, "field 'mRecordedContainer'", LinearLayout.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'mTimeTextView'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        // The play button both fills a field and gets a click listener, so one lookup serves both
        // roles.
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'mRecordPlayButton' and method 'btnClick'");
        target.mRecordPlayButton = Utils.castView(view, R.id.btn_play, "field 'mRecordPlayButton'", ImageView.class);
        viewBtnPlay = view;
        // Each click goes through a debouncing listener that ignores repeated clicks in quick
        // succession, then calls btnClick, which switches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnClick(clicked);
            }
        });
        // The other three buttons are not stored in the target; only the local references here
        // remain, so unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.btn_start_record, "method 'btnClick'");
        viewBtnStartRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_end_record, "method 'btnClick'");
        viewBtnEndRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_record, "method 'btnClick'");
        viewBtnDeleteRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MediaRecordView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecordContainer = null;
        target.mRecordingContainer = null;
        target.mRecordedContainer = null;
        target.mTimeTextView = null;
        target.mSeekBar = null;
        target.mRecordPlayButton = null;

        // Listeners are removed so the buttons no longer hold the target through the anonymous
        // classes.
        viewBtnPlay.setOnClickListener(null);
        viewBtnPlay = null;
        viewBtnStartRecord.setOnClickListener(null);
        viewBtnStartRecord = null;
        viewBtnEndRecord.setOnClickListener(null);
        viewBtnEndRecord = null;
        viewBtnDeleteRecord.setOnClickListener(null);
        viewBtnDeleteRecord = null;

        // Clearing the target marks the binding as released, which the check at the top relies on.
        this.target = null;
    }
}
