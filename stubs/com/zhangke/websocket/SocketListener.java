// Stands in for SocketListener (com.zhangke.websocket): connection events, called on the main thread.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

import org.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;

public interface SocketListener {
    void onConnected();

    void onConnectFailed(Throwable e);

    void onDisconnect();

    /** data is always null in the stand-in. */
    <T> void onMessage(String message, T data);

    <T> void onMessage(ByteBuffer bytes, T data);

    void onSendDataError(ErrorResponse errorResponse);

    void onPing(Framedata framedata);

    void onPong(Framedata framedata);
}
