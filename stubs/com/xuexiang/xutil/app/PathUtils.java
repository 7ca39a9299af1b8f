// Stands in for XUtil's PathUtils (com.xuexiang.xutil.app): the app's external cache directory.
package com.xuexiang.xutil.app;

import android.app.ActivityThread;

public class PathUtils {
    public static String getAppExtCachePath() {
        return ActivityThread.currentApplication().getExternalCacheDir().getAbsolutePath();
    }
}
