package com.brinorix.android.http.web_socket;

/**
 * Events of a WebSocket connection, called on the engine's threads. A binary message arrives as
 * Base64 text.
 */
public interface WebSocketCallback {
    void onOpen();

    void onMessage(String text);

    void onClosing(int code, String reason);

    void onClosed(int code, String reason);

    void onFailure(Throwable throwable);
}
