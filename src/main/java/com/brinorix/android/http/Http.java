/*
 * Client API for HTTP requests. Each response type has overloads taking a URL, a URL with query
 * values, or a built HttpRequest, some with an optional per-call HttpRequestConfig. BaseHttp
 * routes each of them into one request path. The interface also covers client-wide state (base
 * URL, default headers), cancellation by tag, network-change notification and opening a web
 * socket.
 */
package com.brinorix.android.http;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.BitmapResponse;
import com.brinorix.android.http.response.ByteArrayResponse;
import com.brinorix.android.http.response.StringResponse;
import com.brinorix.android.http.web_socket.WebSocketCallback;
import com.brinorix.android.http.web_socket.WebSocketManager;

import java.util.Map;

/**
 * http请求功能集合
 */
public interface Http {
    ByteArrayResponse getBytes(String url);

    ByteArrayResponse getBytes(String url, HttpRequestConfig config);

    ByteArrayResponse getBytes(HttpRequest request);

    ByteArrayResponse getBytes(HttpRequest request, HttpRequestConfig config);

    BitmapResponse getBitmap(String url);

    BitmapResponse getBitmap(String url, HttpRequestConfig config);

    BitmapResponse getBitmap(HttpRequest request);

    BitmapResponse getBitmap(HttpRequest request, HttpRequestConfig config);

    StringResponse get(String url);

    StringResponse get(String url, Map<String, String> queryMap);

    /**
     * The varargs form is converted into a map by the implementation before the request is built.
     */
    StringResponse get(String url, String... queryMap);

    StringResponse get(HttpRequest request);

    StringResponse post(String url);

    StringResponse post(String url, String... queryMap);

    StringResponse post(String url, Map<String, String> queryMap);

    StringResponse post(HttpRequest request);

    StringResponse request(HttpRequest request);

    StringResponse request(HttpRequest request, HttpRequestConfig config);

    void setBaseUrl(String baseUrl);

    String getBaseUrl();

    void onNetworkConnect();

    /**
     * Cancels requests that carry the given tag.
     */
    void cancel(String tag);

    void addHeader(String key, String value);

    String getHeader(String key);

    void removeHeader(String key);

    Map<String, String> getHeaders();

    /**
     * Opens a web socket to the URL, reporting events to the callback; useProxy chooses whether
     * the connection uses the proxy.
     */
    WebSocketManager openWebSocket(String url, WebSocketCallback callback, boolean useProxy);
}
