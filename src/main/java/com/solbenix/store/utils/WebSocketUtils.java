/*
 * Opens the app's WebSocket connection and turns its incoming text messages into app actions.
 * webSocketStart appends the cached token to the URL, starts the manager and attaches a listener
 * that parses each message as ResponseFaceBean. Session-end codes send the user to login, balance
 * codes raise a recharge dialog, and everything else goes to the caller's OnWebSocketListener. The
 * manager, listener, login flag and dialogs are static fields shared with removeListener, so
 * removeListener only acts after webSocketStart has run.
 */
package com.solbenix.store.utils;

import android.app.Activity;

import com.solbenix.store.R;
import com.solbenix.store.activity.LoginActivity;
import com.solbenix.store.activity.RechargeActivity;
import com.solbenix.store.bean.socket.ResponseFaceBean;
import com.solbenix.store.dialog.CenterCommDialog;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.listener.OnWebSocketListener;
import com.zhangke.websocket.SocketListener;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.WebSocketManager;
import com.zhangke.websocket.WebSocketSetting;
import com.zhangke.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;

import org.java_websocket.framing.Framedata;

public class WebSocketUtils {
    /**
     * Kept so removeListener can detach the same instance that webSocketStart added.
     */
    private static SocketListener socketListener;
    private static WebSocketManager manager;
    /**
     * Makes sure several session-end messages in a row open the login screen only once. It is
     * reset only by webSocketStart.
     */
    private static boolean isLogin;

    /**
     * The dialogs of codes 30001 and 30002. Each is created with the activity that is current at
     * that moment and cleared by removeListener.
     */
    private static CenterCommDialog centerCommDialog;
    private static CenterCommDialog pointsDialog;

    public static WebSocketManager webSocketStart(String url, OnWebSocketListener onWebSocketListener) {
        isLogin = false;
        WebSocketSetting webSocketSetting = new WebSocketSetting();
        // The token is concatenated directly, so url must already end with whatever separator the
        // server expects before the token.
        webSocketSetting.setConnectUrl(url + CacheHelper.getInstance().getToken());
        KLog.e(url);
        //设置连接超时时间
        webSocketSetting.setConnectTimeout(10 * 1000);
        //设置心跳间隔时间
        webSocketSetting.setConnectionLostTimeout(60);
        //设置断开后的重连次数
        webSocketSetting.setReconnectFrequency(40);
        //网络状态变化时重连
        webSocketSetting.setReconnectWithNetworkChanged(true);
        // The manager is kept in a static field and also returned, so the caller and this class
        // hold the same instance.
        manager = WebSocketHandler.init(webSocketSetting);
        //启动连接
        manager.reconnect(webSocketSetting);
        manager.start();
        socketListener = new SocketListener() {
            @Override
            public void onConnected() {
                KLog.e("onConnected");
                onWebSocketListener.onConnected();
            }

            @Override
            public void onConnectFailed(Throwable e) {
                onWebSocketListener.onConnectFailed();
                KLog.e("Throwable");
            }

            @Override
            public void onDisconnect() {
                KLog.e("onDisconnect");
            }

            @Override
            public <T> void onMessage(String message, T data) {
                KLog.e(message + "----" + GsonUtil.BeanToJson(data));
                ResponseFaceBean responseFaceBean = GsonUtil.GsonToBean(message, ResponseFaceBean.class);
                // Codes 10000 and 20011 end the session: user data is cleared, the login screen is
                // started from the foreground activity, and the message is not forwarded. Once
                // isLogin is set, later messages with these codes skip this block and reach the
                // caller.
                if (!isLogin && (responseFaceBean.getCode() == 10000 || responseFaceBean.getCode() == 20011)) {
                    isLogin = true;
                    CacheHelper.getInstance().clearUserData();
                    LoginActivity.startActivity(AppManager.getAppManager().currentActivity());
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                    return;
                }
                // For 30001 and 30002, the first message of each code only builds its dialog and
                // returns without forwarding. Later ones show that dialog again if it is hidden
                // and then fall through to the caller below.
                if (responseFaceBean.getCode()==30001){
                    if (centerCommDialog==null){
                        Activity activity = AppManager.getAppManager().currentActivity();
                        centerCommDialog = DialogUtils.insertDialog().dialogCenterCommAppSys(
                                activity,
                                activity.getString(R.string.hydjbz),
                                activity.getString(R.string.tcdjbzx),
                                activity.getString(R.string.qsj),
                                activity.getString(R.string.gb),
                                false,
                                new OnDialogStringListener() {
                                    @Override
                                    public void onSure(String remark) {
                                        // Confirming opens the recharge screen from whatever
                                        // activity is current when the user taps, not the one that
                                        // built the dialog.
                                        RechargeActivity.startActivity(AppManager.getAppManager().currentActivity());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        return;
                    } else if (!centerCommDialog.isShow()){
                        centerCommDialog.show();
                    }
                }

                if (responseFaceBean.getCode()==30002){
                    if (pointsDialog==null){
                        Activity activity = AppManager.getAppManager().currentActivity();
                        pointsDialog = DialogUtils.insertDialog().dialogCenterCommAppSys(
                                activity,
                                activity.getString(R.string.dsbz),
                                activity.getString(R.string.dqndzh),
                                activity.getString(R.string.ljcz),
                                activity.getString(R.string.gb),
                                false,
                                new OnDialogStringListener() {
                                    @Override
                                    public void onSure(String remark) {
                                        // Same as the 30001 case, except that it passes 1 to
                                        // RechargeActivity.startActivity.
                                        RechargeActivity.startActivity(AppManager.getAppManager().currentActivity(),1);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        return;
                    } else if (!pointsDialog.isShow()){
                        pointsDialog.show();
                    }
                }

                // Every other code, and balance codes after the first, reach the caller here with
                // the parsed bean.
                onWebSocketListener.onMessage(responseFaceBean);
            }

            @Override
            public <T> void onMessage(ByteBuffer byteBuffer, T data) {
                // Binary frames are only logged and never reach onWebSocketListener.
                KLog.e(GsonUtil.BeanToJson(data) + "----");
            }

            @Override
            public void onSendDataError(ErrorResponse errorResponse) {
                KLog.e("onSendDataError");
                onWebSocketListener.sendError();
            }

            @Override
            public void onPing(Framedata framedata) {

            }

            @Override
            public void onPong(Framedata framedata) {

            }
        };

        // removeListener later detaches this same instance by reference, which is why it is stored
        // in a static field.
        manager.addListener(socketListener);
        return manager;
    }


    /**
     * Detaches the listener, disconnects and drops the dialogs, so the next balance code builds a
     * new dialog on the activity current at that time. The manager field stays set, and isLogin is
     * not reset until the next webSocketStart.
     */
    public static void removeListener(){
        if (manager != null) {
            manager.removeListener(socketListener);
            manager.disConnect();
            centerCommDialog=null;
            pointsDialog=null;
        }
    }
}
