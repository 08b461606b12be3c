/*
 * Implements the BaseHttp engine on top of OkHttp. The constructor builds one client from the
 * global config and derives a second client from it whose hostname verifier accepts every host and
 * whose TLS trust comes from TrustAll. Each later change to proxy, timeouts or the client itself
 * rebuilds both. Each getInputStream call picks a RequestMaker from the request's body, method,
 * parts and Content-Type, then runs an OkHttpExecutor. That executor reports each Call back
 * through beforeExecute and afterExecuted, so cancel(url) can find it. The clients are never
 * mutated; they are replaced as whole objects, under the instance lock.
 */
package com.brinorix.android.okhttp;

import android.text.TextUtils;

import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.http.BaseHttp;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.RawHttpResponse;
import com.brinorix.android.http.web_socket.WebSocketCallback;
import com.brinorix.android.http.web_socket.WebSocketManager;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.okhttp.request_maker.BodyRequestMaker;
import com.brinorix.android.okhttp.request_maker.GetRequestMaker;
import com.brinorix.android.okhttp.request_maker.JsonRequestMaker;
import com.brinorix.android.okhttp.request_maker.PostFormRequestMaker;
import com.brinorix.android.okhttp.request_maker.PostMultipartRequestMaker;
import com.brinorix.android.okhttp.request_maker.RequestMaker;
import com.brinorix.android.okhttp.web_socket.WsManager;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * requestUrlMap keys each in-flight Call by the request's original URL. A second request to the
 * same URL overwrites the entry, so cancel(url) reaches only the most recent call.
 */
public class OkHttp extends BaseHttp implements OkHttpExecutor.HttpExecuteListener {
    // 连接客户端对象
    private volatile OkHttpClient client;
    // 忽略ssl证书验证，连接客户端对象
    private volatile OkHttpClient skipHttpsClient;
    // api url -> call map
    private final Map<String, Call> requestUrlMap = new ConcurrentHashMap<>();

    public OkHttp() {
        this(null);
    }

    public OkHttp(HttpRequestConfig globalConfig) {
        super(globalConfig);
        // Raises the dispatcher limits to 128 requests in total and 128 per host, above OkHttp's
        // defaults of 64 and 5.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequestsPerHost(128);
        dispatcher.setMaxRequests(128);
        // Only HTTP/1.1 is offered, so HTTP/2 is never negotiated.
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        // Keeps up to 128 idle connections alive, each for 5 * 60 = 300 seconds.
        ConnectionPool connectionPool = new ConnectionPool(128, 5 * 60, TimeUnit.SECONDS);
        // The timeouts are in milliseconds, and read and write share getTimeout(). The config
        // values are unboxed here, so they must be non-null at construction. Plain and SSL
        // redirects follow the same flag, connection failures are not retried, DNS goes through
        // OkHttpDnsTool bound to this instance, and no response cache is used.
        client = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .protocols(protocols)
                .connectionPool(connectionPool)
                .connectTimeout(getGlobalConfig().getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(getGlobalConfig().getTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(getGlobalConfig().getTimeout(), TimeUnit.MILLISECONDS)
                .followRedirects(getGlobalConfig().isFollowRedirect())
                .followSslRedirects(getGlobalConfig().isFollowRedirect())
                .retryOnConnectionFailure(false)
                .addNetworkInterceptor(new ForceOriginMethodInterceptor())
                .hostnameVerifier(OkHostnameVerifier.INSTANCE)
                .dns(new OkHttpDnsTool(this))
                .cache(null)
                .build();
        // Built with newBuilder, so the derived client shares this client's dispatcher, connection
        // pool, interceptors and DNS.
        skipHttpsClient = createSkipHttpsClient(client);
        // The proxy is applied on a background thread, so requests sent right after construction
        // may still go out without the configured proxy.
        resetProxy();
    }

    @Override
    public RawHttpResponse getInputStream(HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        // The executor captures the clients current at this moment, so a later rebuild does not
        // affect this request. getRequestMaker yields null for a body-less method other than GET,
        // HEAD, DELETE, PUT or POST.
        OkHttpExecutor executor = new OkHttpExecutor.Builder()
                .request(httpRequest)
                .requestConfig(httpRequestConfig)
                .client(client)
                .skipHttpsClient(skipHttpsClient)
                .requestMaker(getRequestMaker(httpRequest))
                .executeListener(this)
                .build();
        return executor.execute();
    }

    @Override
    public void cancel(String url) {
        // Removing the entry first means a second cancel for the same URL does nothing. An unknown
        // or already finished URL is ignored.
        Call call = requestUrlMap.remove(url);
        if (call != null) {
            cancelCall(call);
        }
    }

    private void cancelCall(Call call) {
        if (!call.isCanceled()) {
            call.cancel();
        }
    }

    @Override
    public void beforeExecute(String url, Call call) {
        // Overwrites any Call already stored under this URL.
        requestUrlMap.put(url, call);
    }

    @Override
    public void afterExecuted(String url, Response response) {
        // Removal is by URL alone, so if a newer call to the same URL was registered meanwhile,
        // its entry is removed too.
        removeFromMap(url);
    }

    private void removeFromMap(String url) {
        requestUrlMap.remove(url);
    }

    @Override
    public void onNetworkConnect() {
        super.onNetworkConnect();
        // The volatile field is read once into a local. Evicting closes the idle pooled
        // connections after the network comes back. The skip-HTTPS client shares this pool, so its
        // connections are cleared as well.
        OkHttpClient client = this.client;
        if (null != client) {
            client.connectionPool().evictAll();
        }
    }

    @Override
    protected void onConfigChanged() {
        // Timeouts are reapplied at once, while the proxy is reapplied later on the background
        // executor.
        super.onConfigChanged();
        resetTimeOut();
        resetProxy();
    }

    @Override
    public WebSocketManager openWebSocket(String webSocketUrl, WebSocketCallback callback, boolean needReconnect) {
        // WebSockets always use the verifying client, never skipHttpsClient.
        return new WsManager.Builder()
                .client(client)
                .wsUrl(webSocketUrl)
                .callback(callback)
                .needReconnect(needReconnect)
                .build();
    }

    /**
     * A proxy set here lasts only until the next config change. resetProxy then replaces it when
     * the config names a different host or port, or removes it when the config names no proxy.
     */
    @Override
    public synchronized void setProxy(Proxy proxy) {
        super.setProxy(proxy);
        OkHttpClient.Builder builder = client.newBuilder();
        builder.proxy(proxy);
        client = builder.build();
        skipHttpsClient = createSkipHttpsClient(client);
    }

    private synchronized void resetTimeOut() {
        // Only values that differ from the client's are set on the builder. For example, a config
        // connect timeout of 15000 against a client's 10000 sets 15000. A null timeout leaves the
        // client's values as they are, but the client pair is still rebuilt.
        if (client == null || getGlobalConfig() == null) {
            return;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (builder == null) {
            return;
        }
        int connectTimeoutMillis = client.connectTimeoutMillis();
        if (getGlobalConfig().getConnectTimeout() != null && connectTimeoutMillis != getGlobalConfig().getConnectTimeout()) {
            builder.connectTimeout(getGlobalConfig().getConnectTimeout(), TimeUnit.MILLISECONDS);
        }
        int writeTimeoutMillis = client.writeTimeoutMillis();
        int readTimeoutMillis = client.readTimeoutMillis();
        if (getGlobalConfig().getTimeout() != null) {
            if (writeTimeoutMillis != getGlobalConfig().getTimeout()) {
                builder.writeTimeout(getGlobalConfig().getTimeout(), TimeUnit.MILLISECONDS);
            }
            if (readTimeoutMillis != getGlobalConfig().getTimeout()) {
                builder.readTimeout(getGlobalConfig().getTimeout(), TimeUnit.MILLISECONDS);
            }
        }
        client = builder.build();
        skipHttpsClient = createSkipHttpsClient(client);
    }

    private void resetProxy() {
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                // Locks on the same monitor as the synchronized methods, so this rebuild cannot
                // interleave with setProxy, setClient or resetTimeOut.
                synchronized (OkHttp.this) {
                try {
                    if (client == null || getGlobalConfig() == null) {
                        return;
                    }
                    // A proxy is applied only when the address is non-empty and the port is above
                    // zero.
                    if (!TextUtils.isEmpty(getGlobalConfig().getProxyAddress()) && getGlobalConfig().getProxyPort() > 0) {
                        Proxy oldProxy = client.proxy();
                        if (oldProxy != null) {
                            // A current proxy without a socket address, such as Proxy.NO_PROXY, is
                            // left unchanged.
                            if (oldProxy.address() != null && oldProxy.address() instanceof InetSocketAddress) {
                                InetSocketAddress inetSocketAddressProxy = (InetSocketAddress) oldProxy.address();
                                // getHostName may perform a reverse lookup when the proxy was
                                // created from a bare IP address.
                                String oldAddress = "" + inetSocketAddressProxy.getHostName();
                                int oldPort = inetSocketAddressProxy.getPort();
                                // For example, a config port of 8888 against a current proxy on
                                // port 8080 of the same host triggers a rebuild.
                                if (!getGlobalConfig().getProxyAddress().equals(oldAddress) || getGlobalConfig().getProxyPort() != oldPort) {
                                    OkHttpClient.Builder builder = client.newBuilder();
                                    if (builder != null) {
                                        // Creating the InetSocketAddress from a host string tries
                                        // to resolve it right away.
                                        builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(getGlobalConfig().getProxyAddress(), getGlobalConfig().getProxyPort())));
                                        client = builder.build();
                                    }
                                }
                            }
                        } else {
                            OkHttpClient.Builder builder = client.newBuilder();
                            if (builder != null) {
                                builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(getGlobalConfig().getProxyAddress(), getGlobalConfig().getProxyPort())));
                                client = builder.build();
                            }
                        }
                    } else if (client.proxy() != null) {
                        OkHttpClient.Builder builder = client.newBuilder();
                        if (builder != null) {
                            builder.proxy(null);
                            client = builder.build();
                        }
                    }
                    // The derived client is rebuilt on every run, even when the proxy did not
                    // change.
                    skipHttpsClient = createSkipHttpsClient(client);
                } catch (Exception e) {
                    // Failures are only printed and logged, and the client stays as it was.
                    e.printStackTrace();
                    Logs.get().e("配置网络代理错误：" + e.getMessage());
                }
                }
            }
        });
    }

    public OkHttpClient getClient() {
        return client;
    }

    public OkHttpClient getSkipHttpsClient() {
        return skipHttpsClient;
    }

    /**
     * 配置OkHttpClient，如设置证书等。需要在任何http访问前设置。
     */
    public synchronized void setClient(OkHttpClient client) {
        // The given client replaces everything the constructor configured, including the
        // dispatcher, pool, interceptor and DNS tool. Later config changes reapply timeouts and
        // proxy on top of it.
        this.client = client;
        skipHttpsClient = createSkipHttpsClient(client);
    }

    private OkHttpClient createSkipHttpsClient(OkHttpClient client) {
        try {
            final TrustManager[] trustAllCerts = new TrustManager[]{new TrustAll()};
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered. Trust decisions come from
            // TrustAll with a fresh SecureRandom.
            sslContext.init(null, trustAllCerts, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // TrustAll must implement X509TrustManager. Otherwise this cast throws
            // ClassCastException, which is not caught here.
            return client.newBuilder()
                    .hostnameVerifier(AllowAllHostnameVerifier.INSTANCE)
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]).build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // If either checked exception occurs, the input client itself is returned, so both fields
        // then point to the same client.
        return client;
    }

    private RequestMaker getRequestMaker(HttpRequest httpRequest) {
        RequestMaker maker = null;
        // Any raw body wins over method and parts, and is sent through BodyRequestMaker.
        if (httpRequest.getBody() != null) {
            // 二进制上传方式
            maker = new BodyRequestMaker();
        } else {
            // 请求方式
            maker = getNonBodyRequestMaker(httpRequest);
        }
        return maker;
    }

    private RequestMaker getNonBodyRequestMaker(HttpRequest httpRequest) {
        RequestMaker maker = null;
        // The method must be non-null, because switching on a null enum throws
        // NullPointerException.
        switch (httpRequest.getMethod()) {
            case GET:
            case HEAD:
            case DELETE:
                maker = new GetRequestMaker();
                break;
            case PUT:
            case POST:
                maker = getPostRequestMaker(httpRequest);
                break;
        }
        return maker;
    }

    private RequestMaker getPostRequestMaker(HttpRequest httpRequest) {
        RequestMaker maker = null;
        // Non-empty parts take precedence over Content-Type.
        if (httpRequest.getParts() != null && httpRequest.getParts().size() > 0) {
            // 分步上传方式
            maker = new PostMultipartRequestMaker();
        } else {
            // The header key must match "Content-Type" exactly and its value must be a String. For
            // example, "application/json; charset=utf-8" selects JsonRequestMaker, while any other
            // type, or a missing header, falls back to form encoding.
            if (httpRequest.getHeaders().containsKey("Content-Type")
                    && ((String) httpRequest.getHeaders().get("Content-Type")).startsWith("application/json")) {
                // json方式
                maker = new JsonRequestMaker();
            } else {
                // 常规方式
                maker = new PostFormRequestMaker();
            }
        }
        return maker;
    }

}
