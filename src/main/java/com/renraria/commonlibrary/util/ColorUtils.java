package com.renraria.commonlibrary.util;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils {

    /**
     * Parses a colour string such as "#73CCE0" (the leading # may be missing); an empty or
     * unreadable string gives grey.
     */
    public static int generateColor(String color) {
        if (TextUtils.isEmpty(color)) return Color.GRAY;
        String value = color.trim();
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return Color.GRAY;
        }
    }
}
