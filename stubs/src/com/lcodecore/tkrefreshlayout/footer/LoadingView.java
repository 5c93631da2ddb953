/*
 * Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout), which no
 * registry serves: only the members this app calls, written from its callers.
 * The pull-up footer shown while more items load: a small spinning ring.
 */
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;

import com.lcodecore.tkrefreshlayout.IndicatorView;

public class LoadingView extends IndicatorView {
    public LoadingView(Context context) {
        super(context, CircularProgressDrawable.DEFAULT);
    }
}
