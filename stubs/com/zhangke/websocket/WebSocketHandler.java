// Stands in for WebSocketHandler (com.zhangke.websocket): holds the one default WebSocketManager.
package com.zhangke.websocket;

public class WebSocketHandler {
    private static WebSocketManager defaultManager;

    /** Returns the default manager, made on the first call; reconnect(setting) applies a new setting. */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (defaultManager == null) defaultManager = new WebSocketManager(setting);
        return defaultManager;
    }
}
