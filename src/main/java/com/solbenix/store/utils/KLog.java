/*
 * Log wrapper over android.util.Log with the tag "KLog"; init turns it on or off.
 */
package com.solbenix.store.utils;

import android.util.Log;

public class KLog {

    private static final String TAG = "KLog";
    private static boolean showLog = true;

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static void d(Object... msg) {
        if (showLog) Log.d(TAG, join(msg));
    }

    public static void e(Object... msg) {
        if (showLog) Log.e(TAG, join(msg));
    }

    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(sb.length() == 0 ? "" : " ").append(o);
        }
        return sb.toString();
    }
}
