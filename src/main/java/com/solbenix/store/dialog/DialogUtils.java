/*
 * Builds and shows the app's XPopup dialogs from one shared helper reached through insertDialog.
 * Each method creates a new XPopup.Builder for the given context, sets the dismissal and
 * background flags, and wraps a new dialog instance with asCustom. Most methods call show()
 * themselves. dialogLoading and dialogMicAnim only return the configured popup, so their callers
 * decide when to show and dismiss it. Listeners passed in are handed straight to the dialog, which
 * reports the user's choice through them.
 */
package com.solbenix.store.dialog;

import android.content.Context;
import android.graphics.Bitmap;

import com.lxj.xpopup.XPopup;
import com.solbenix.store.bean.ConfigBean;
import com.solbenix.store.bean.ScreenNoticeBean;
import com.solbenix.store.listener.OnDialogCutListener;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.listener.OnDismissListener;
import com.solbenix.store.utils.CacheHelper;

public class DialogUtils {

    /**
     * This is the lazily created instance returned by insertDialog. It holds no other state, so
     * every call works only from its arguments.
     */
    private static DialogUtils dialogManager;

    public static DialogUtils insertDialog() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (dialogManager == null)
            dialogManager = new DialogUtils();
        return dialogManager;
    }

    /**
     * 打开中间加载框
     */
    public LoadingDialog dialogLoading(Context context) {
        // show() is not called here. The caller gets the configured popup back and must call
        // show() and later dismiss() itself. enableShowWhenAppBackground(true) lets it appear
        // while the app is in the background.
        return (LoadingDialog) new XPopup.Builder(context)
                .enableShowWhenAppBackground(true)
                .asCustom(new LoadingDialog(context));
    }

    /**
     * 打开中间麦克风动画框
     */
    public MicAnimDialog dialogMicAnim(Context context) {
        // Like dialogLoading, this returns an unshown popup that the caller must show and dismiss.
        return (MicAnimDialog) new XPopup.Builder(context)
                .enableShowWhenAppBackground(true)
                .asCustom(new MicAnimDialog(context));
    }

    /**
     * 打开 中间内容单按钮框
     */
    public void dialogCenterPrivate(Context context, OnDialogStringListener listener) {
        // Outside touch, back press and drag are all disabled, so the popup can close only through
        // its own controls.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(new CenterPrivateDialog(context, listener))
                .show();
    }

    /**
     * 打开 底部聊天框
     *
     * @param isCopy  是否开启复制功能
     */
    public void dialogMsgDelete(Context context, boolean isCopy, OnDialogStringListener listener) {
        // isCopy is passed unchanged to BottomMsgDeleteDialog.
        new XPopup.Builder(context)
                .asCustom(new BottomMsgDeleteDialog(context, isCopy, listener))
                .show();
    }

    /**
     * 打开 底部聊天框
     */
    public void dialogMsgDelete(Context context, OnDialogStringListener listener) {
        // Behaves the same as the three-argument overload called with isCopy set to false.
        new XPopup.Builder(context)
                .asCustom(new BottomMsgDeleteDialog(context, false, listener))
                .show();
    }

    /**
     * 打开 中间内容按钮框
     */
    public CenterCommDialog dialogCenterComm(Context context, String title, String text, String sureText, String cancelText, boolean cancelable, OnDialogStringListener listener) {
        // cancelable drives three settings together. If it is false, touching outside, pressing
        // back and dragging cannot close the popup. The method returns the instance that is
        // already showing, so the caller can dismiss it later.
        return (CenterCommDialog) new XPopup.Builder(context)
                .dismissOnTouchOutside(cancelable)
                .dismissOnBackPressed(cancelable)
                .enableDrag(cancelable)
                .asCustom(new CenterCommDialog(context, title, text, sureText, cancelText, listener))
                .show();
    }

    /**
     * 打开 中间内容按钮框（需要再app系统界面弹出的可使用）
     */
    public CenterCommDialog dialogCenterCommAppSys(Context context, String title, String text, String sureText, String cancelText, boolean cancelable, OnDialogStringListener listener) {
        // This matches dialogCenterComm except that enableShowWhenAppBackground(true) is added.
        return (CenterCommDialog) new XPopup.Builder(context)
                .dismissOnTouchOutside(cancelable)
                .dismissOnBackPressed(cancelable)
                .enableShowWhenAppBackground(true)
                .enableDrag(cancelable)
                .asCustom(new CenterCommDialog(context, title, text, sureText, cancelText, listener))
                .show();
    }

    /**
     * 打开 头像选择框
     */
    public void dialogBottomHeadPhoto(Context context, OnDialogStringListener listener) {
        new XPopup.Builder(context)
                .asCustom(new BottomHeadPhotoDialog(context, listener))
                .show();
    }

    /**
     * 打开 拨打电话底部框
     */
    public void dialogBottomCallPhone(Context context, String phone) {
        new XPopup.Builder(context)
                .asCustom(new BottomCallPhoneDialog(context, phone))
                .show();
    }

    /**
     * 打开 发送邮件底部框
     */
    public void dialogBottomSendEmail(Context context, String email) {
        new XPopup.Builder(context)
                .asCustom(new BottomSendEmailDialog(context, email))
                .show();
    }

    /**
     * 打开中间二维码弹出框
     */
    public void dialogCenterErCode(Context context, String appName, String code) {
        new XPopup.Builder(context)
                .asCustom(new CenterErCodeDialog(context, appName, code))
                .show();
    }

    /**
     * 打开 中间活动弹窗
     */
    public void dialogCenterActivity(Context context, ScreenNoticeBean bean) {
        // A null bean shows nothing and leaves the stored time unchanged.
        if (bean == null)
            return;
        new XPopup.Builder(context)
                .asCustom(new CenterActivityDialog(context, bean))
                .show();
        // Stores the current time in milliseconds through CacheHelper, but only when a popup was
        // actually requested.
        CacheHelper.getInstance().setDialogActivityTime(System.currentTimeMillis());
    }

    /**
     * 打开 中间app更新弹窗
     */
    public void dialogCenterAppUpdate(Context context, ConfigBean bean) {
        // bean must not be null, because isAppForceUpdate is read directly. When it returns true,
        // touching outside and pressing back cannot dismiss the popup.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(!bean.isAppForceUpdate())
                .dismissOnBackPressed(!bean.isAppForceUpdate())
                .asCustom(new CenterAppUpdateDialog(context, bean))
                .show();
    }

    /**
     * 打开 全屏编辑弹窗
     */
    public FullScreenDialog dialogFullScreenDialog(Context context, Bitmap bitmap, OnDialogCutListener listener) {
        // Returns the shown popup. The cropped result arrives later through the listener.
        return (FullScreenDialog) new XPopup.Builder(context)
                .enableShowWhenAppBackground(true)
                .asCustom(new FullScreenDialog(context, bitmap, listener)).show();
    }

    /**
     * 打开 全屏 图片预览弹窗
     */
    public FullPhotoDialog dialogFullPhotoDialog(Context context, String base64, OnDismissListener listener) {
        // The Base64 text is decoded inside FullPhotoDialog, and the listener is told when the
        // preview closes.
        return (FullPhotoDialog) new XPopup.Builder(context)
                .enableShowWhenAppBackground(true)
                .asCustom(new FullPhotoDialog(context, base64, listener)).show();
    }

    /**
     * 打开保存Mac弹窗
     */
    public void dialogCenterSaveMac(Context context, OnDialogStringListener listener) {
        // The name typed into CenterSaveMacDialog comes back through listener.onSure, or
        // listener.onCancel runs if the user cancels.
        new XPopup.Builder(context)
                .asCustom(new CenterSaveMacDialog(context, listener))
                .show();
    }

    /**
     * 打开保存名字弹窗
     */
    public void dialogCenterSetName(Context context, OnDialogStringListener listener) {
        // The result is reported the same way as in dialogCenterSaveMac, but the popup's layout
        // and toast text come from CenterSetNameDialog.
        new XPopup.Builder(context)
                .asCustom(new CenterSetNameDialog(context, listener))
                .show();
    }



}
