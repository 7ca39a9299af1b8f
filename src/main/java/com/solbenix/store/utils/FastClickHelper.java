/*
 * Click throttle: isClickAllowed is true (the click goes through) unless the last one that went
 * through was less than 500 ms ago.
 */
package com.solbenix.store.utils;

public class FastClickHelper {

    private static final long MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
