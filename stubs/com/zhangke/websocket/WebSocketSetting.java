// Stands in for WebSocketSetting (com.zhangke.websocket): the URL and timeouts of the connection.
package com.zhangke.websocket;

public class WebSocketSetting {
    String connectUrl;
    int connectTimeout;
    int connectionLostTimeout = 60;
    int reconnectFrequency;

    public void setConnectUrl(String url) {
        connectUrl = url;
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setConnectionLostTimeout(int seconds) {
        connectionLostTimeout = seconds;
    }

    /** How many times in a row a dropped or failed connection is opened again, 2 s apart. */
    public void setReconnectFrequency(int times) {
        reconnectFrequency = times;
    }

    public void setReconnectWithNetworkChanged(boolean value) {
    }
}
