/*
 * Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout), which no
 * registry serves: only the members this app calls, written from its callers.
 * The pull-down header: a spinning progress ring in the given colours.
 */
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;

import com.lcodecore.tkrefreshlayout.IndicatorView;

public class ProgressLayout extends IndicatorView {
    public ProgressLayout(Context context) {
        super(context, CircularProgressDrawable.LARGE);
    }

    public void setColorSchemeColors(int... colors) {
        mProgress.setColorSchemeColors(colors);
    }
}
