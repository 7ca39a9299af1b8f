/*
 * Socket callbacks for a connection, a parsed ResponseFaceBean message, a send error and a
 * connection failure.
 */
package com.solbenix.store.listener;

import com.solbenix.store.bean.socket.ResponseFaceBean;

public interface OnWebSocketListener {

    void onConnected();

    void onMessage(ResponseFaceBean responseFaceBean);

    void sendError();

    void onConnectFailed();
}
