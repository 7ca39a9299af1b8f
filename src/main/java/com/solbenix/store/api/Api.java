/*
 * Shared ApiService. The server is BuildConfig.BASE_URL unless the "store.server" setting (a
 * system property such as http://127.0.0.1:8080/) points the app elsewhere; the socket URLs of
 * ApiWebSocket then go to the same host, one port above.
 */
package com.solbenix.store.api;

import com.solbenix.store.BuildConfig;
import com.solbenix.store.http.RetrofitManager;

import java.net.URI;

public class Api {

    public static String BASE_URL = BuildConfig.BASE_URL;

    private static ApiService apiService;

    static {
        String server = System.getProperty("store.server");
        if (server != null && !server.isEmpty()) {
            BASE_URL = server;
            URI uri = URI.create(server);
            String ws = "ws://" + uri.getHost() + ":" + (uri.getPort() + 1);
            ApiWebSocket.WB_FACE_FACE = ApiWebSocket.WB_FACE_FACE.replaceFirst("^wss://[^/]+", ws);
            ApiWebSocket.WB_SAME_TONE = ApiWebSocket.WB_SAME_TONE.replaceFirst("^wss://[^/]+", ws);
            ApiWebSocket.WB_SCREEN_TRAN = ApiWebSocket.WB_SCREEN_TRAN.replaceFirst("^wss://[^/]+", ws);
            ApiWebSocket.WB_SYSTEM_WEB = ApiWebSocket.WB_SYSTEM_WEB.replaceFirst("^wss://[^/]+", ws);
        }
    }

    public static ApiService getApiService() {
        if (apiService == null) {
            apiService = RetrofitManager.getInstance().create(ApiService.class);
        }
        return apiService;
    }
}
