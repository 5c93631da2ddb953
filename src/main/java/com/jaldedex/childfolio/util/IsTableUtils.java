package com.jaldedex.childfolio.util;

import android.content.Context;
import android.content.res.Configuration;

public class IsTableUtils {

    /**
     * True on a large or extra-large screen, where the tablet layouts are used.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
