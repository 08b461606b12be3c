/*
 * Robolectric tests of WebSocketManager over OkHttp against a local MockWebServer. The helper open
 * starts the server, makes OkHttp the HttpTools engine, and opens a socket whose callbacks put
 * short event texts on a blocking queue. The tests take these events in order with five-second
 * polls, so a missing event fails the assertion instead of blocking. MockWebServer serves its
 * enqueued upgrades one per connection, which lets the second test connect again after the server
 * closes the socket.
 */
package com.brinorix.android.okhttp.web_socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.web_socket.WebSocketCallback;
import com.brinorix.android.http.web_socket.WebSocketManager;
import com.brinorix.android.okhttp.OkHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WsManagerTest {

    @Test
    public void openWebSocketConnectsSendsAndReceivesAMessage() throws Exception {
        MockWebServer server = new MockWebServer();
        // The server side sends back each text it receives, prefixed with echo:.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                webSocket.send("echo:" + text);
            }
        }));
        // Callbacks run on OkHttp's threads, so events go through a thread-safe queue that the
        // test thread polls.
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        WebSocketManager socket = open(server, events);

        // poll returns null once the five seconds are up, which fails this comparison.
        assertEquals("open", events.poll(5, TimeUnit.SECONDS));
        assertTrue(socket.isConnected());
        assertTrue(socket.sendMessage("你好"));
        assertEquals("echo:你好", events.poll(5, TimeUnit.SECONDS));
        socket.stopConnect();
        server.shutdown();
    }

    @Test
    public void aSocketTheServerClosesIsNoLongerConnectedAndConnectsAgain() throws Exception {
        MockWebServer server = new MockWebServer();
        // This first upgrade closes the socket with code 1000 and the reason bye as soon as it
        // opens.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.close(1000, "bye");
            }
        }));
        // A second upgrade is enqueued for the reconnect, because each connection takes one
        // response from the queue.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {}));
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        WebSocketManager socket = open(server, events);

        assertEquals("open", events.poll(5, TimeUnit.SECONDS));
        assertEquals("closing: bye", events.poll(5, TimeUnit.SECONDS));
        // Once closing has been reported, the manager no longer counts itself connected.
        assertFalse(socket.isConnected());
        socket.startConnect();
        assertEquals("open", events.poll(5, TimeUnit.SECONDS));
        assertTrue(socket.isConnected());
        socket.stopConnect();
        server.shutdown();
    }

    /** Starts the server and connects to it through HttpTools, recording what the socket reports. */
    private static WebSocketManager open(MockWebServer server, final BlockingQueue<String> events) throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // No app is launched here, so the OkHttp engine is set on HttpTools directly before the
        // socket is opened.
        HttpTools.getInstance().setHttpTool(new OkHttp());
        WebSocketManager socket = HttpTools.getInstance().openWebSocket("ws://127.0.0.1:" + server.getPort() + "/ws", new WebSocketCallback() {
            @Override
            public void onOpen() {
                events.add("open");
            }

            @Override
            public void onMessage(String text) {
                events.add(text);
            }

            @Override
            public void onClosing(int code, String reason) {
                events.add("closing: " + reason);
            }

            @Override
            public void onClosed(int code, String reason) {
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failures go on the queue, so a failed connect shows up as a mismatched event
                // rather than as a timeout.
                events.add("failure: " + throwable);
            }
        }, false);
        socket.startConnect();
        return socket;
    }
}
