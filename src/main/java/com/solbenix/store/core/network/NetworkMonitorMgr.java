/*
 * Watches the default network and logs when it comes and goes.
 */
package com.solbenix.store.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.solbenix.store.utils.KLog;

/**
 * Holds no state. Each call to init registers one more callback with the system, so calling it
 * twice logs every change twice.
 */
public class NetworkMonitorMgr {

    public static void init(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                KLog.d("network available");
            }

            @Override
            public void onLost(Network network) {
                KLog.d("network lost");
            }
        });
    }
}
