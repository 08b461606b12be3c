/*
 * Keeps one OkHttp WebSocket connection to a fixed URL and forwards socket events to an optional
 * WebSocketCallback. The connection state is kept in an int whose setter and getters are
 * synchronized. startConnect clears the manual-close flag and calls buildConnect, which starts a
 * handshake unless the status is already connecting or connected; onOpen then stores the socket,
 * marks it connected and cancels pending reconnects. onFailure and a failed send both go through
 * tryReconnect, which posts reconnectRunnable on a main-thread Handler with a delay that grows
 * with each attempt up to a cap. stopConnect sets the manual-close flag, so tryReconnect schedules
 * nothing, and then closes the socket.
 */
package com.brinorix.android.okhttp.web_socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.http.web_socket.WebSocketCallback;
import com.brinorix.android.http.web_socket.WebSocketManager;
import com.brinorix.android.log.singleton.Logs;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * <p/>
 * 重连机制，每隔一段时间重新连接服务器，间隔随重连次数递增，直至最大重连间隔
 */
public class WsManager implements WebSocketManager {

    private static final String TAG = "WebSocket";
    private static final int RECONNECT_INTERVAL = 10 * 1000;    //重连自增步长
    private static final long RECONNECT_MAX_TIME = 2 * 60 * 1000;    //最大重连间隔

    private final String wsUrl;
    private final boolean isNeedReconnect;    //是否需要断线自动重连

    private final WebSocketCallback wsCallback;
    /**
     * Only the newWebSocket call in initWebSocket acquires this lock; no other method takes it.
     */
    private final Lock lock;

    // -1: 未连接/失败, 0: 连接中, 1: 已连接, 2: 重连中
    private int currentStatus = -1;

    /**
     * Stays null until initWebSocket builds a default client, unless the Builder supplied one; the
     * same client is then reused for every reconnect.
     */
    private OkHttpClient okHttpClient;
    private Request request;
    /**
     * Set only in onOpen, so it stays null until the first handshake succeeds and afterwards keeps
     * the last opened socket, even after that socket closes.
     */
    private WebSocket webSocket;
    private boolean isManualClose = false;    //是否为手动关闭websocket连接
    /**
     * Bound to the main looper, so reconnectRunnable, and with it buildConnect, runs on the main
     * thread when a scheduled reconnect fires.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());    //重连定时器
    /**
     * Multiplied by RECONNECT_INTERVAL to give the next delay; cancelReconnect resets it to zero
     * when a connection opens or disconnect runs.
     */
    private int reconnectCount = 0;    //重连次数

    /**
     * Builds the client and the request lazily on first use and keeps both for later reconnects,
     * then starts an asynchronous handshake whose outcome arrives through webSocketListener.
     */
    private void initWebSocket() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .build();
        }
        if (request == null) {
            request = new Request.Builder()
                    .url(wsUrl)
                    .build();
        }

        // Cancels every queued and running call on this client's dispatcher before a new socket is
        // opened, which drops an unfinished handshake from an earlier attempt; a client passed in
        // through the Builder loses its other calls as well.
        okHttpClient.dispatcher().cancelAll();
        try {
            // If the thread is interrupted while waiting, no socket is opened and the connecting
            // status set by buildConnect stays as it is.
            lock.lockInterruptibly();
            try {
                okHttpClient.newWebSocket(request, webSocketListener);
            } finally {
                lock.unlock();
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * OkHttp calls these methods on its own background threads, while reconnect attempts run on
     * the main thread; all status changes go through the synchronized setter.
     */
    private final WebSocketListener webSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(final WebSocket webSocket, final Response response) {
            // The socket is stored before the status becomes connected, so send never sees the
            // connected status together with a null socket.
            WsManager.this.webSocket = webSocket;
            setCurrentStatus(1);
            // Opening clears any pending reconnect and resets the attempt counter, so the delay
            // after the next failure starts again at zero.
            connected();
            Logs.get().i(String.format("%s - onOpen, onOpen", TAG));
            if (wsCallback != null) wsCallback.onOpen();
        }

        @Override
        public void onMessage(final WebSocket webSocket, final ByteString bytes) {
            // Binary frames reach the callback as Base64 text through the same onMessage(String)
            // that text frames use, so the callback cannot tell the two apart by method.
            Logs.get().i(String.format("%s - onMessage, bytes: %s", TAG, bytes.base64()));
            if (wsCallback != null) wsCallback.onMessage(bytes.base64());
        }

        @Override
        public void onMessage(final WebSocket webSocket, final String text) {
            Logs.get().i(String.format("%s - onMessage, data: %s", TAG, text));
            if (wsCallback != null) wsCallback.onMessage(text);
        }

        @Override
        public void onClosing(final WebSocket webSocket, final int code, final String reason) {
            Logs.get().i(String.format("%s - onClosing, code: %s, reason: %s", TAG, code, reason));
            // onClosing and onClosed only mark the connection as down; unlike onFailure, they
            // never schedule a reconnect.
            setCurrentStatus(-1);
            if (wsCallback != null) wsCallback.onClosing(code, reason);
        }

        @Override
        public void onClosed(final WebSocket webSocket, final int code, final String reason) {
            Logs.get().i(String.format("%s - onClosed, code: %s, reason: %s", TAG, code, reason));
            setCurrentStatus(-1);
            if (wsCallback != null) wsCallback.onClosed(code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
            Logs.get().i(String.format("%s - onFailure, Throwable: %s, response: %s", TAG, throwable == null ? throwable : throwable.getMessage(), response == null ? response : response.toString()));
            // The not-connected status is written first, and tryReconnect replaces it with
            // reconnecting when reconnects are enabled; an exception while scheduling is printed,
            // and the callback still runs.
            setCurrentStatus(-1);
            try {
                tryReconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (wsCallback != null) wsCallback.onFailure(throwable);
        }
    };

    /**
     * Posted by tryReconnect and removed by cancelReconnect; buildConnect skips the attempt when a
     * connection is already in progress or open.
     */
    private final Runnable reconnectRunnable = () -> {
        Logs.get().i(String.format("%s - 服务器重连接中...", TAG));
        buildConnect();    //开启重连
    };

    /**
     * Copies the Builder's values; a null client is replaced with a default one on the first
     * connect.
     */
    public WsManager(Builder builder) {
        wsUrl = builder.wsUrl;
        isNeedReconnect = builder.needReconnect;
        okHttpClient = builder.okHttpClient;
        wsCallback = builder.callback;
        lock = new ReentrantLock();
    }

    @Override
    public synchronized boolean isConnected() {
        return currentStatus == 1;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return currentStatus;
    }

    public synchronized void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    @Override
    public void startConnect() {
        isManualClose = false;
        buildConnect();
    }

    @Override
    public void stopConnect() {
        isManualClose = true;
        disconnect();
    }


    /**
     * Returns without scheduling anything when reconnects are disabled or the connection was
     * closed by stopConnect.
     */
    private void tryReconnect() {
        if (!isNeedReconnect | isManualClose) {
            return;
        }

        if (!isNetworkConnected(Activities.getInstance().getContext())) {
            setCurrentStatus(-1);
            Logs.get().i(String.format("%s - [请您检查网络，未连接]", TAG));
        }
        // The reconnecting status stays until the posted buildConnect runs, and it keeps
        // disconnect from returning early while an attempt is pending.
        setCurrentStatus(2);

        // Worked example: counts 0, 1 and 2 give delays of 0, 10 and 20 seconds, and count 12
        // gives 120 seconds; count 13 gives 130 seconds, which is capped to RECONNECT_MAX_TIME,
        // 120 seconds.
        long delay = reconnectCount * RECONNECT_INTERVAL;
        handler.postDelayed(reconnectRunnable, (delay > RECONNECT_MAX_TIME) ? RECONNECT_MAX_TIME : delay);
        Logs.get().i(String.format("%s - reconnectCount[%s]", TAG, reconnectCount));
        // The counter grows only after the post, so the first retry after a fresh connection fires
        // with no delay.
        reconnectCount++;
    }

    private void cancelReconnect() {
        handler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
    }

    private void connected() {
        cancelReconnect();
    }

    /**
     * Returns at once when the status is already not connected; during a pending reconnect the
     * status is reconnecting, so the scheduled attempt is removed and the counter reset.
     */
    private void disconnect() {
        if (currentStatus == -1) return;
        cancelReconnect();
        if (okHttpClient != null) {
            okHttpClient.dispatcher().cancelAll();
        }
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code; close returns false when the socket is
            // already closing, closed or cancelled, and that case is only logged.
            boolean isClosed = webSocket.close(1000, "normal close");
            if (!isClosed) {
                Logs.get().i(String.format("%s - 关闭连接失败, 未连接到服务器", TAG));
            }
        }
        // The status becomes not connected immediately, without waiting for onClosed.
        setCurrentStatus(-1);
    }

    /**
     * The status accessors lock the same monitor, so the status check and the switch to connecting
     * cannot interleave with listener updates or with another buildConnect.
     */
    private synchronized void buildConnect() {
        // Without a network the status is forced to not connected, so the switch below starts a
        // handshake even if the status was connected or connecting.
        if (!isNetworkConnected(Activities.getInstance().getContext())) {
            setCurrentStatus(-1);
        }

        // Statuses 0 and 1 leave the connection alone; -1, 2 and any other value start a new
        // handshake.
        switch (getCurrentStatus()) {
            case 0:
            case 1:
                break;
            default:
                setCurrentStatus(0);
                initWebSocket();
        }
    }

    @Override
    public boolean sendMessage(String msg) {
        return send(msg);
    }

    @Override
    public boolean sendMessage(byte[] msg) {
        return send(new ByteString(msg));
    }

    private boolean send(Object msg) {
        boolean isSend = false;
        // A send needs both a stored socket and the connected status; otherwise false is returned
        // and no reconnect is tried.
        if (webSocket != null && currentStatus == 1) {
            if (msg instanceof String) {
                isSend = webSocket.send((String) msg);
            } else if (msg instanceof ByteString) {
                isSend = webSocket.send((ByteString) msg);
            }
            // OkHttp's send returns false when it cannot enqueue the message, for example because
            // the socket is closing or closed, and that result starts a reconnect.
            if (!isSend) {
                tryReconnect();
            }
        }
        return isSend;
    }

    /**
     * A null context or the absence of an active network counts as not connected; otherwise the
     * active network's availability decides.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public void changeUrl(String url) {
    }

    /**
     * Collects the constructor's inputs; needReconnect defaults to true, and the client and the
     * callback may stay null.
     */
    public static final class Builder {

        private String wsUrl;

        private boolean needReconnect = true;

        private OkHttpClient okHttpClient;

        private WebSocketCallback callback;

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.okHttpClient = client;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public Builder callback(WebSocketCallback callback) {
            this.callback = callback;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
