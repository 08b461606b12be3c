/*
 * HTTP backend for BaseHttp built on one shared OkHttpClient. getInputStream picks a RequestMaker
 * from the request's body, method and parts, then hands the request to a new OkHttpExecutor. The
 * executor reports each Call back through beforeExecute and afterExecuted, and the class stores
 * those calls in a map keyed by URL so that cancel(url) can stop a running request. When the
 * network connects again, pooled connections are evicted so new requests open fresh sockets.
 */
package com.melvenex.canteen.okhttp;

import com.melvenex.canteen.http.BaseHttp;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.RawHttpResponse;
import com.melvenex.canteen.okhttp.request_maker.BodyRequestMaker;
import com.melvenex.canteen.okhttp.request_maker.GetRequestMaker;
import com.melvenex.canteen.okhttp.request_maker.PostFormRequestMaker;
import com.melvenex.canteen.okhttp.request_maker.PostMultipartRequestMaker;
import com.melvenex.canteen.okhttp.request_maker.RequestMaker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;

public class OkHttp extends BaseHttp implements OkHttpExecutor.HttpExecuteListener {
    private OkHttpClient client;
    /**
     * Concurrent map because requests can start, finish and be cancelled from different threads;
     * it holds one Call per URL, so a second request to the same URL replaces the first entry and
     * cancel reaches only the latest one.
     */
    private Map<String, Call> requestUrlMap = new ConcurrentHashMap<>();

    public OkHttp(HttpRequestConfig globalConfig) {
        super(globalConfig);

        // The dispatcher allows 128 requests in flight both in total and per host, and the pool
        // keeps up to 128 idle connections for 300 seconds.
        Dispatcher httpDispatcher = new Dispatcher();
        httpDispatcher.setMaxRequestsPerHost(128);
        httpDispatcher.setMaxRequests(128);
        List<Protocol> httpProtocol = new ArrayList<>();
        httpProtocol.add(Protocol.HTTP_1_1);
        ConnectionPool httpConnectionPool = new ConnectionPool(128, 300L, TimeUnit.SECONDS);
        // Only HTTP/1.1 is allowed, redirects are not followed, failed connections are not retried
        // and no response cache is used. DNS goes through the inherited timingDns and host names
        // through the inherited hostnameVerifier.
        client = new OkHttpClient.Builder()
                .dispatcher(httpDispatcher)
                .protocols(httpProtocol)
                .connectionPool(httpConnectionPool)
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .retryOnConnectionFailure(false)
                .addNetworkInterceptor(new ForceOriginMethodInterceptor())
                .dns(new OkHttpDnsTool(timingDns))
                .hostnameVerifier(hostnameVerifier)
                .cache(null)
                .build();
    }

    public OkHttp() {
        this(null);
    }

    /**
     * Any request with a body uses BodyRequestMaker whatever its method; only body-less requests
     * are dispatched by method.
     */
    private RequestMaker getRequestMaker(HttpRequest httpRequest) {
        if (httpRequest.getBody() != null) {
            return new BodyRequestMaker();
        } else {
            return getNonBodyRequestMaker(httpRequest);
        }
    }

    /**
     * PUT is built like POST and DELETE like GET; any other method leaves the maker null.
     */
    private RequestMaker getNonBodyRequestMaker(HttpRequest httpRequest) {
        RequestMaker requestMaker = null;
        switch (httpRequest.getMethod()) {
            case POST:
                requestMaker = getPostRequestMaker(httpRequest);
                break;
            case GET:
                requestMaker = new GetRequestMaker();
                break;
            case PUT:
                requestMaker = getPostRequestMaker(httpRequest);
                break;
            case DELETE:
                requestMaker = new GetRequestMaker();
                break;
            default:
                break;
        }
        return requestMaker;
    }

    /**
     * A POST or PUT with at least one part becomes multipart; with null or empty parts it becomes
     * a form post.
     */
    private RequestMaker getPostRequestMaker(HttpRequest request) {
        return request.getParts() != null && request.getParts().size() > 0
                ? new PostMultipartRequestMaker(getMimeDetector())
                : new PostFormRequestMaker();
    }

    @Override
    public RawHttpResponse getInputStream(HttpRequest request, HttpRequestConfig config) {
        // A new executor is built for every request, and all of them share the same client and
        // report to this instance as listener.
        return new OkHttpExecutor.Builder()
                .request(request)
                .requestConfig(config)
                .client(client)
                .requestMaker(getRequestMaker(request))
                .executeListener(this)
                .build()
                .execute();
    }

    @Override
    public void cancel(String url) {
        // Returns early for URLs with no tracked call; otherwise the call is cancelled if it is
        // still live, and the entry is removed either way.
        if (!requestUrlMap.containsKey(url)) return;
        Call call = requestUrlMap.get(url);
        if (call != null) cancelCall(call);
        removeFromMap(url);
    }

    private void cancelCall(Call call) {
        if (!call.isCanceled()) call.cancel();
    }

    @Override
    public void beforeExecute(String url, Call call) {
        requestUrlMap.put(url, call);
    }

    @Override
    public void afterExecuted(String url, Response okHttpResponse) {
        removeFromMap(url);
    }

    private void removeFromMap(String url) {
        requestUrlMap.remove(url);
    }

    @Override
    public void onNetworkConnect() {
        super.onNetworkConnect();
        // Evicts every pooled connection so later requests do not reuse sockets opened on the
        // previous network.
        if (client != null) client.connectionPool().evictAll();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Replacing the client affects later requests only; calls already tracked in the map can still
     * be cancelled.
     */
    public void setClient(OkHttpClient client) {
        this.client = client;
    }
}
