/*
 * Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout), which no
 * registry serves: only the members this app calls, written from its callers.
 * The common part of the header (ProgressLayout) and footer (LoadingView): a ring drawn in the
 * pulled-out area that grows with the pull and spins while refreshing or loading.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.CircularProgressDrawable;
import android.widget.ImageView;

public class IndicatorView extends ImageView {
    protected final CircularProgressDrawable mProgress;

    public IndicatorView(Context context, int style) {
        super(context);
        mProgress = new CircularProgressDrawable(context);
        mProgress.setStyle(style);
        mProgress.setColorSchemeColors(Color.GRAY);
        setImageDrawable(mProgress);
    }

    /** fraction: pulled distance over the distance that triggers the action. */
    void onPull(float fraction) {
        float f = Math.min(1f, fraction);
        mProgress.setArrowEnabled(f > 0f);
        mProgress.setStartEndTrim(0f, 0.8f * f);
        mProgress.setArrowScale(f);
        mProgress.setProgressRotation(0.5f * fraction);
    }

    void onStart() {
        mProgress.setArrowEnabled(false);
        mProgress.start();
    }

    void onReset() {
        mProgress.stop();
        onPull(0f);
    }
}
