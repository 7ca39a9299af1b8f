/*
 * Opens the screen a notice points to, and the app's page in the app store. A notice's
 * jumpDstType names the target: OUT_LINK opens jumpOutLink in WebActivity, PACKAGE and POINT open
 * the recharge screen on its membership or points tab; other types do nothing.
 */
package com.solbenix.store.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solbenix.store.activity.RechargeActivity;
import com.solbenix.store.activity.WebActivity;

public class JumpUtils {

    public static final String TYPE_OUT_LINK = "OUT_LINK";
    public static final String TYPE_PACKAGE = "PACKAGE";
    public static final String TYPE_POINT = "POINT";

    public static void jumpScreen(Context context, String jumpDstType, String jumpOutLink) {
        if (TextUtils.equals(TYPE_OUT_LINK, jumpDstType)) {
            if (!TextUtils.isEmpty(jumpOutLink)) WebActivity.startActivity(context, jumpOutLink, "");
        } else if (TextUtils.equals(TYPE_PACKAGE, jumpDstType)) {
            RechargeActivity.startActivity(context, 0);
        } else if (TextUtils.equals(TYPE_POINT, jumpDstType)) {
            RechargeActivity.startActivity(context, 1);
        }
    }

    /**
     * Asks a store app for this package; without one, opens the store's web page instead.
     */
    public static void jumpAppStore(Context context) {
        String pkg = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }
}
