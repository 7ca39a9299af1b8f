// Stands in for EasyFloat's PermissionUtils (com.lzf.easyfloat.permission): the overlay permission check.
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.provider.Settings;

public class PermissionUtils {
    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
