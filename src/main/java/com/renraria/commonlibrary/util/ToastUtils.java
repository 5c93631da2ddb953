/*
 * Both overloads end in one Toast.LENGTH_SHORT call on the application context. The resource
 * overload first resolves its string.
 */
package com.renraria.commonlibrary.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        // A null context is ignored instead of failing.
        if (context == null) return;
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, @StringRes int resId) {
        if (context == null) return;
        // The text is looked up with the caller's context before the string overload shows it.
        showToast(context, context.getString(resId));
    }
}
