/*
 * Shows every toast with the app's custom layout, centered on the screen. All public overloads end
 * in showCustomToast(context, text, duration), which posts to the main looper when called from
 * another thread. showToast then inflates a fresh view and Toast on every call.
 */
package com.solbenix.store.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenix.store.R;

/**
 * 描述：Toast统一管理类
 *
 */
public class ToastUtils {

    /**
     * Only this overload drops an empty or null message. The other overloads pass the text
     * straight through and show it as it is.
     */
    public static void showShortToast(String msg){
        if (TextUtils.isEmpty(msg)){
            return;
        }
        showCustomToast(Utils.getContext(),msg);
    }

    public static void showShortToast(Context context, String msg){
        showCustomToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * String resources are resolved on the calling thread, before any hop to the main thread. An
     * unknown ID therefore throws Resources.NotFoundException there, outside the try in showToast.
     */
    public static void showShortToast(int stringId){
        showCustomToast(Utils.getContext(),stringId);
    }

    public static void showLongToast(String msg){
        showCustomToast(Utils.getContext(), msg, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, String msg){
        showCustomToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int stringId){
        showCustomToast(Utils.getContext(), stringId, Toast.LENGTH_LONG);
    }

    /**
     * runOnUiThread runs the toast at once when already on the UI thread and otherwise queues it.
     * Either way, the later looper check in showCustomToast finds the main thread.
     */
    public static void showToastInUiThread(final Activity activity, final String msg) {
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCustomToast(activity, msg);
            }
        });
    }

    public static void showToastInUiThread(final Activity activity, final int stringId) {
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCustomToast(activity, stringId);
            }
        });
    }

    private static Toast toast;
    private static TextView toastMessage;

    private static void showCustomToast(Context context, int stringId) {
        showCustomToast(context, context.getResources().getString(stringId));
    }

    private static void showCustomToast(Context context, String str) {
        showCustomToast(context, str, Toast.LENGTH_SHORT);
    }

    private static void showCustomToast(Context context, int stringId, int duration){
        showCustomToast(context, context.getResources().getString(stringId), duration);
    }

    private static void showCustomToast(final Context context, final String str, final int duration){
        if(context == null)return;
        // Toast work is done on the main looper, so calls from other threads are posted. The
        // context and text are captured, which keeps an Activity context referenced until the
        // posted task runs.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            showToast(context, str, duration);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showToast(context, str, duration));
        }
    }

    private static void showToast(Context context, String str, int duration) {
        if(context == null)return;

        try {
            // Each call builds a new Toast without cancelling the previous one, so rapid calls
            // show one after another instead of replacing the text.
            toast = new Toast(context);

            View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);

            toastMessage = toastRoot.findViewById(R.id.message);
            toastMessage.setText(str);
            toast.setDuration(duration);
            toastRoot.bringToFront();
            toast.setView(toastRoot);

            //  设置 toast 居中
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
