/*
 * Converts density-independent pixels to pixels using the context's screen density.
 */
package com.renraria.commonlibrary.util;

import android.content.Context;

public class DipUtils {

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
