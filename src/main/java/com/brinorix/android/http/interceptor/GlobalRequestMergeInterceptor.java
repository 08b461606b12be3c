/*
 * Keeps a global request whose headers and params are merged into every request passing through,
 * with the request's own entries winning when a key is in both. It also puts a deviceSn header
 * into the global set whenever that header is missing, and gives each request a fresh requestId
 * header and a Referer taken from the HttpTools base URL. The add and remove methods swap
 * globalRequest for a rebuilt copy under the instance lock, so callers see either the old request
 * or the new one.
 */
package com.brinorix.android.http.interceptor;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.request.params.Param;
import com.brinorix.android.http.response.ByteArrayResponse;
import com.brinorix.android.http.util.SnUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class GlobalRequestMergeInterceptor implements Interceptor {

    /**
     * Used only for the random part of the requestId header.
     */
    private final Random random = new Random();
    private HttpRequest globalRequest = HttpRequest.create().build();

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig config) {
        // The device serial is looked up once and then kept in the global headers; calling
        // removeHeader("deviceSn") makes the next request look it up again.
        if (!globalRequest.getHeaders().containsKey("deviceSn")) {
            addHeader("deviceSn", SnUtil.getSnNumber(Activities.getInstance().getContext()));
        }
        // The requestId format "%df%04d" gives the current millisecond count, the letter f, then a
        // random 0 to 9998 padded to four digits, for example 12345 and 42 give "12345f0042".
        httpRequest = httpRequest.newBuilder()
                .headers(mergeHeaders(globalRequest, httpRequest))
                .header("requestId", String.format(Locale.CHINA, "%df%04d", System.currentTimeMillis(), random.nextInt(9999)))
                .header("Referer", HttpTools.getInstance().getHttpTool().getBaseUrl())
                .paramMap(mergeParams(globalRequest, httpRequest))
                .build();

        return executor.execute(httpRequest, config);
    }

    /**
     * Global entries go in first and the request's entries second, so the request wins on a clash:
     * global {a:1, b:2} with request {b:3} gives {a:1, b:3}. Null is returned only when both maps
     * are null.
     */
    private synchronized Map<String, String> mergeHeaders(HttpRequest globalRequest, HttpRequest newRequest) {
        Map<String, String> globalHeaders = globalRequest.getHeaders();
        Map<String, String> newHeaders = newRequest.getHeaders();
        if (globalHeaders==null && newHeaders==null) return null;
        Map<String, String> headers = new HashMap<>();
        if (globalHeaders!=null) headers.putAll(globalHeaders);
        if (newHeaders!=null) headers.putAll(newHeaders);
        return headers;
    }

    /**
     * Same merge as mergeHeaders: global params first, then the request's, so the request's value
     * wins for a shared key; null only when both are null.
     */
    private synchronized Map<String, Param> mergeParams(HttpRequest globalRequest, HttpRequest newRequest) {
        Map<String, Param> globalParams = globalRequest.getParams();
        Map<String, Param> newParams = newRequest.getParams();
        if (globalParams==null && newParams==null) return null;
        Map<String, Param> params = new HashMap<>();
        if (globalParams!=null) params.putAll(globalParams);
        if (newParams!=null) params.putAll(newParams);
        return params;
    }

    /**
     * Builds a new global request with the header added, instead of changing the old one, so a
     * merge already running keeps the request it started with.
     */
    public synchronized void addHeader(String key, String value) {
        globalRequest = globalRequest.newBuilder().header(key, value).build();
    }
    public synchronized void removeHeader(String key) {
        globalRequest = globalRequest.newBuilder().removeHeader(key).build();
    }
    public synchronized Map<String, String> getHeaders() {
        return globalRequest.getHeaders();
    }

    public synchronized void addParam(String key, String value) {
        globalRequest = globalRequest.newBuilder().param(key, value).build();
    }
    public synchronized void removeParam(String key) {
        globalRequest = globalRequest.newBuilder().removeParam(key).build();
    }
    public synchronized Map<String, Param> getParams() {
        return globalRequest.getParams();
    }
}
