/*
 * containsEmoji and filterEmoji walk the string by code point, so a surrogate pair is tested as
 * one supplementary character, and both use isEmoji as their single rule. filterEmoji calls
 * containsEmoji first, so a string without emoji, including null or empty, is returned as the same
 * instance.
 */
package com.jaldedex.childfolio.util;

import android.text.TextUtils;

/**
 * Finds and removes emoji: characters outside the Basic Multilingual Plane and the symbol,
 * dingbat and variation-selector ranges emoji are built from.
 */
public class EmojiFilter {

    /**
     * Null and empty strings report false.
     */
    public static boolean containsEmoji(String source) {
        if (TextUtils.isEmpty(source)) return false;
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) return true;
            // charCount is 2 for a supplementary code point, so the index steps over its low
            // surrogate.
            i += Character.charCount(codePoint);
        }
        return false;
    }

    public static String filterEmoji(String source) {
        if (!containsEmoji(source)) return source;
        StringBuilder sb = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (!isEmoji(codePoint)) sb.appendCodePoint(codePoint);
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }

    private static boolean isEmoji(int codePoint) {
        // 0x200D is the zero-width joiner and 0x20E3 the combining keycap; both glue emoji
        // sequences together.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }
}
