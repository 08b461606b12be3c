package com.brinorix.android.http.web_socket;

/**
 * One WebSocket connection that openWebSocket hands out: nothing connects until startConnect.
 * Status: -1 not connected or failed, 0 connecting, 1 connected, 2 reconnecting.
 */
public interface WebSocketManager {
    boolean isConnected();

    int getCurrentStatus();

    void startConnect();

    void stopConnect();

    boolean sendMessage(String msg);

    boolean sendMessage(byte[] msg);

    void changeUrl(String url);
}
