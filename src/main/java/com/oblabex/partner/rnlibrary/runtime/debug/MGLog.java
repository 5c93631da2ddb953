/*
 * Writes error logs through Android's Log.e; the Throwable form uses the fixed tag and logs the
 * stack trace.
 */
package com.oblabex.partner.rnlibrary.runtime.debug;

import android.util.Log;

/**
 * 运行时日志.
 */
public class MGLog {

    private static final String TAG = "MGLog";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
