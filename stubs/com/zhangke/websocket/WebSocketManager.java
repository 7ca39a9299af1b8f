// Stands in for WebSocketManager (com.zhangke.websocket) over the Java-WebSocket client:
// one connection at a time, opened again when it drops (WebSocketSetting.setReconnectFrequency);
// events reach the listeners on the main thread.
package com.zhangke.websocket;

import android.os.Handler;
import android.os.Looper;

import com.zhangke.websocket.response.ErrorResponse;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class WebSocketManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private WebSocketSetting setting;
    private Client client;
    /** Set by disConnect, so a dropped connection is not opened again. */
    private boolean stopped;
    private int retries;

    WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
    }

    public void addListener(SocketListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SocketListener listener) {
        listeners.remove(listener);
    }

    /** Closes any connection and opens a new one with the given setting. */
    public synchronized void reconnect(WebSocketSetting newSetting) {
        setting = newSetting;
        disConnect();
        start();
    }

    /** Opens the connection unless one is open or opening. */
    public synchronized void start() {
        stopped = false;
        if (client != null) return;
        client = new Client(URI.create(setting.connectUrl));
        client.setConnectionLostTimeout(setting.connectionLostTimeout);
        client.connect();
    }

    public synchronized void disConnect() {
        stopped = true;
        if (client == null) return;
        Client closing = client;
        client = null;
        closing.close();
        if (closing.opened) post(SocketListener::onDisconnect);
    }

    public synchronized void send(String text) {
        if (client != null && client.isOpen()) client.send(text);
        else post(l -> l.onSendDataError(new ErrorResponse()));
    }

    private void post(Consumer<SocketListener> event) {
        main.post(() -> {
            for (SocketListener l : listeners) event.accept(l);
        });
    }

    private class Client extends WebSocketClient {
        private volatile boolean opened;
        private Exception error;

        Client(URI uri) {
            super(uri, new Draft_6455(), null, setting.connectTimeout);
        }

        /** Events of a closed or replaced connection are dropped. */
        private boolean current() {
            synchronized (WebSocketManager.this) {
                return client == this;
            }
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            synchronized (WebSocketManager.this) {
                retries = 0;
            }
            if (current()) post(SocketListener::onConnected);
        }

        @Override
        public void onMessage(String message) {
            if (current()) post(l -> l.onMessage(message, null));
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            if (current()) post(l -> l.onMessage(bytes, null));
        }

        @Override
        public void onWebsocketPing(WebSocket conn, Framedata f) {
            super.onWebsocketPing(conn, f);
            if (current()) post(l -> l.onPing(f));
        }

        @Override
        public void onWebsocketPong(WebSocket conn, Framedata f) {
            if (current()) post(l -> l.onPong(f));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            synchronized (WebSocketManager.this) {
                if (client != this) return;
                client = null;
                if (!stopped && retries++ < setting.reconnectFrequency) CompletableFuture.runAsync(() -> {
                    synchronized (WebSocketManager.this) {
                        if (!stopped) start();
                    }
                }, CompletableFuture.delayedExecutor(2, TimeUnit.SECONDS));
            }
            if (opened) post(SocketListener::onDisconnect);
            else post(l -> l.onConnectFailed(error != null ? error : new IllegalStateException(reason)));
        }

        /** Java-WebSocket follows every error with onClose, which reports it. */
        @Override
        public void onError(Exception ex) {
            error = ex;
        }
    }
}
