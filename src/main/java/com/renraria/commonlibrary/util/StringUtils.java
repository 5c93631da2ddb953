package com.renraria.commonlibrary.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String checks and the escaping of emoji for the server, which stores text without characters
 * outside the Basic Multilingual Plane: encodeEmojiString writes each such character as its two
 * UTF-16 units in the form \\uXXXX, and the decode methods turn every \\uXXXX back into its
 * character.
 */
public class StringUtils {
    private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static String encodeEmojiString(String str) {
        if (TextUtils.isEmpty(str)) return str;
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isSurrogate(c)) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String decodeEmojiString(String str) {
        return decodeUnicode(str);
    }

    /**
     * Replaces every \\uXXXX escape with its character; other text is kept as it is.
     */
    public static String decodeUnicode(String str) {
        if (TextUtils.isEmpty(str) || !str.contains("\\u")) return str;
        Matcher matcher = UNICODE_ESCAPE.matcher(str);
        StringBuffer sb = new StringBuffer(str.length());
        while (matcher.find()) {
            char c = (char) Integer.parseInt(matcher.group(1), 16);
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public static boolean isEmail(String str) {
        return !TextUtils.isEmpty(str) && EMAIL.matcher(str.trim()).matches();
    }

    /**
     * True for an http:// or https:// address.
     */
    public static boolean isHttpUrl(String str) {
        if (TextUtils.isEmpty(str)) return false;
        String lower = str.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
