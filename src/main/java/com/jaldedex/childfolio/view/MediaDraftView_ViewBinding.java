/*
 * Connects MediaDraftView to its inflated layout. The constructor looks up each required view by
 * id, stores it in the target's fields, and gives the four buttons click listeners that forward to
 * btnClick. The Utils.findRequiredView calls fail when an id is missing or has the wrong type, so
 * the layout must hold all eleven views. unbind reverses this once, nulling the fields and the
 * stored button references.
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

public class MediaDraftView_ViewBinding implements Unbinder {
    private MediaDraftView target;

    private View btnStartRecordView;
    private View btnEndRecordView;
    private View llPlayView;
    private View btnDeleteRecordView;

    @UiThread
    public MediaDraftView_ViewBinding(MediaDraftView target) {
        // Uses the target itself as the lookup root, because MediaDraftView inflates its layout
        // into itself.
        this(target, target);
    }

    @UiThread
    public MediaDraftView_ViewBinding(final MediaDraftView target, View source) {
        this.target = target;

        target.mRecordContainer = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mRecordContainer'", LinearLayout.class);
        target.mRecordingContainer = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'mRecordingContainer'", LinearLayout.class);
        target.mRecordedContainer = Utils.findRequiredViewAsType(source, R.id.ll_recorded, "field 'mRecordedContainer'", LinearLayout.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'mTimeTextView'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mTimePlayTextView = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'mTimePlayTextView'", TextView.class);
        target.mRecordPlayButton = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mRecordPlayButton'", ImageView.class);
        // Clicks pass through DebouncingOnClickListener, which filters rapid repeat clicks, and
        // then into btnClick, which dispatches on the view id.
        btnStartRecordView = Utils.findRequiredView(source, R.id.btn_start_record, "method 'btnClick'");
        btnStartRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });

        btnEndRecordView = Utils.findRequiredView(source, R.id.btn_end_record, "method 'btnClick'");
        btnEndRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });

        llPlayView = Utils.findRequiredView(source, R.id.ll_play, "method 'btnClick'");
        llPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });

        btnDeleteRecordView = Utils.findRequiredView(source, R.id.btn_delete_record, "method 'btnClick'");
        btnDeleteRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaDraftView target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecordContainer = null;
        target.mRecordingContainer = null;
        target.mRecordedContainer = null;
        target.mTimeTextView = null;
        target.mSeekBar = null;
        target.mTimePlayTextView = null;
        target.mRecordPlayButton = null;

        // The click listeners are removed as well, so the buttons no longer reach the target.
        btnStartRecordView.setOnClickListener(null);
        btnStartRecordView = null;

        btnEndRecordView.setOnClickListener(null);
        btnEndRecordView = null;

        llPlayView.setOnClickListener(null);
        llPlayView = null;

        btnDeleteRecordView.setOnClickListener(null);
        btnDeleteRecordView = null;

    }
}
