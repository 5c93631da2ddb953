/*
 * Thin wrappers around android.util.Log that write every message under one fixed tag.
 */
package com.renraria.commonlibrary.util;

import android.util.Log;

/**
 * Logcat output under one tag.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void i(String message) {
        // String.valueOf makes a null message print as "null".
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable, String message) {
        // Log.e prints the throwable's stack trace after the message.
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
