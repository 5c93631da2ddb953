package com.renraria.commonlibrary.util;

import android.os.Build;

public class AppVersionUtils {

    /**
     * True on Android 5.0 (Lollipop) and later.
     */
    public static boolean isUpLOLLIPOP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
