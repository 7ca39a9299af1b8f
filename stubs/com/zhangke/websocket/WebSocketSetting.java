// Stands in for WebSocketSetting (com.zhangke.websocket): the URL and timeouts of the connection.
package com.zhangke.websocket;

public class WebSocketSetting {
    String connectUrl;
    int connectTimeout;
    int connectionLostTimeout = 60;

    public void setConnectUrl(String url) {
        connectUrl = url;
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setConnectionLostTimeout(int seconds) {
        connectionLostTimeout = seconds;
    }

    /** The stand-in does not reconnect by itself; the screens call reconnect. */
    public void setReconnectFrequency(int times) {
    }

    public void setReconnectWithNetworkChanged(boolean value) {
    }
}
