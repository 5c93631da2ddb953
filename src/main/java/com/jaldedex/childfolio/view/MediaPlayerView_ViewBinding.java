/*
 * Looks up a MediaPlayerView's play button, seek bar and second image button by id under a source
 * view, stores them in its fields, and clears them again in unbind. Each lookup fails at bind time
 * if the id is missing or the view has another type. A second unbind throws IllegalStateException.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MediaPlayerView_ViewBinding implements Unbinder {
    private MediaPlayerView target;

    @UiThread
    public MediaPlayerView_ViewBinding(MediaPlayerView target) {
        // The target serves as its own view tree to search.
        this(target, target);
    }

    @UiThread
    public MediaPlayerView_ViewBinding(MediaPlayerView target, View source) {
        this.target = target;

        target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mPlayBtn'", ImageView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mStopBtn = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'mStopBtn'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MediaPlayerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPlayBtn = null;
        target.mSeekBar = null;
        target.mStopBtn = null;

        this.target = null;
    }
}
