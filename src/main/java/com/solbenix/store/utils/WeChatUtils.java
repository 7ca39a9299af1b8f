/*
 * Registers the app with the WeChat Open SDK and keeps the resulting IWXAPI in a public static
 * field for other code to use.
 */
package com.solbenix.store.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册
 */
public class WeChatUtils {
    public static IWXAPI api;

    private static final String APP_ID = "YOUR_WX_APP_ID";

    public static void regToWx(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        // Registers the app again whenever WeChat broadcasts its refresh action. Each call to
        // regToWx adds another receiver on the given context, and none is unregistered here.
        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

}
