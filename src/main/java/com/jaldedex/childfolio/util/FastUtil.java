package com.jaldedex.childfolio.util;

/**
 * Guards against repeated taps.
 */
public class FastUtil {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * True when at least MIN_CLICK_INTERVAL ms have passed since the last accepted click (which
     * then becomes this one); false for a repeated tap, which the caller ignores.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
