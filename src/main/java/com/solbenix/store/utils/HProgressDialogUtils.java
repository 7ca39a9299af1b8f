/*
 * One horizontal progress dialog at a time, shown while a file downloads: show opens it at 0 of
 * 100, setProgress moves the bar, cancel closes it. Calls made with no dialog open do nothing.
 */
package com.solbenix.store.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class HProgressDialogUtils {

    private static ProgressDialog progressDialog;

    public static void showHorizontalProgressDialog(Context context, String title, boolean cancelable) {
        cancel();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(title);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    public static void setProgress(int progress) {
        if (progressDialog != null) progressDialog.setProgress(progress);
    }

    public static void cancel() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }
}
