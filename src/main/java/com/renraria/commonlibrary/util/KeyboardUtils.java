/*
 * Hides the soft keyboard by going through the system input method service.
 */
package com.renraria.commonlibrary.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard shown for the window that holds view.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        // A null context or view does nothing.
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
