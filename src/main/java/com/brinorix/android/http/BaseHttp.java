/*
 * Abstract HTTP client that holds instance-wide defaults and runs each call through a freshly
 * built interceptor chain. Every get, post, getBytes and getBitmap overload ends in getResponse.
 * That method builds the chain, merges the per-call config over globalConfig and executes the
 * request to a raw ByteArrayResponse. It then copies that into the requested response type, parses
 * the bytes and logs the result. Global headers and params live in one
 * GlobalRequestMergeInterceptor shared by every chain, while the cookie manager, IP-host
 * repository and auth handler are read each time a chain is built. Every configuration setter goes
 * through mergeConfig, which replaces globalConfig and then calls the onConfigChanged hook.
 */
package com.brinorix.android.http;

import android.text.TextUtils;

import com.brinorix.android.executor.RuntimeUtil;
import com.brinorix.android.http.dns.BaseDnsTool;
import com.brinorix.android.http.dns.SystemDnsTool;
import com.brinorix.android.http.interceptor.AuthInterceptor;
import com.brinorix.android.http.interceptor.BaseHttpExecutor;
import com.brinorix.android.http.interceptor.CookieHeaderInterceptor;
import com.brinorix.android.http.interceptor.CookieResponseInterceptor;
import com.brinorix.android.http.interceptor.GlobalRequestMergeInterceptor;
import com.brinorix.android.http.interceptor.HostToIpInterceptor;
import com.brinorix.android.http.interceptor.Interceptor;
import com.brinorix.android.http.interceptor.RawResponseInterceptor;
import com.brinorix.android.http.interceptor.RedirectResponseInterceptor;
import com.brinorix.android.http.interceptor.RequestLogInterceptor;
import com.brinorix.android.http.interceptor.UrlCheckInterceptor;
import com.brinorix.android.http.interceptor.UrlProduceInterceptor;
import com.brinorix.android.http.log.HttpLogger;
import com.brinorix.android.http.log.LogFormat;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.request.params.Param;
import com.brinorix.android.http.response.BitmapResponse;
import com.brinorix.android.http.response.ByteArrayResponse;
import com.brinorix.android.http.response.HttpResponse;
import com.brinorix.android.http.response.StringResponse;
import com.brinorix.android.http.util.ArraysUtil;
import com.brinorix.android.http.util.ResponseCopyUtil;
import com.brinorix.android.log.Logger;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.system_log.SystemOutputLogger;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * http请求基类
 */
public abstract class BaseHttp implements Http, RawResponseMaker {

    // http包中，各项超时时间的默认值，均以毫秒为单位
    // 连接超时
    public static final long CONNECT_TIMEOUT = 3000;

    // 请求超时
    public static final long TIMEOUT = 10000;

    // dns超时时间
    public static final long DNS_TIMEOUT = 3000;

    // 自动跟随重定向
    private static final boolean FOLLOW_REDIRECT = true;

    /**
     * Not final: setCookieStore swaps in a new manager, and later chains pick it up because
     * createInterceptors reads this field on every request.
     */
    private CookieManager cookieManager;
    /**
     * One repository for the whole client, handed to HostToIpInterceptor in every chain, so
     * host-to-IP state carries across requests.
     */
    private final IpHostRepository ipHostRepository;
    /**
     * The same instance is added to every chain, so headers and params added through addHeader or
     * addParam apply to all later requests.
     */
    private final GlobalRequestMergeInterceptor globalRequestMergeInterceptor;
    /**
     * Stays null until setAuthHandler is called; it is captured when each chain is built.
     */
    private AuthHandler authHandler;

    /**
     * Field initializers run before the constructor body, so these defaults exist first and the
     * constructor's mergeConfig layers the caller's config on top of them.
     */
    private HttpRequestConfig globalConfig = HttpRequestConfig
            .create()
            .connectTimeout(CONNECT_TIMEOUT)
            .timeout(TIMEOUT)
            .dnsTimeout(DNS_TIMEOUT)
            .log(true)
            .printContent(true)
            .logFormat(LogFormat.JSON)
            .maxResponseLength(-1)
            .followRedirect(FOLLOW_REDIRECT)
            .useIp(false)
            .skipHttps(false)
            .sensitiveHeader("Authorization")
            .sensitiveParam("password")
            .sensitiveParam("token")
            .sensitiveResponse("jwtToken")
            .dnsTool(new SystemDnsTool())
            .databaseLog(false)
            .build();

    /**
     * Interceptors registered by users; each request copies this list, so changes made while a
     * request runs do not affect that request's chain.
     */
    private final List<Interceptor> interceptors = new ArrayList<>();
    private String baseUrl = "";

    /**
     * mergeConfig runs here before the remaining fields are assigned, and it calls
     * onConfigChanged, so a subclass override runs before the subclass's own field initializers.
     */
    public BaseHttp(HttpRequestConfig globalConfig) {
        mergeConfig(globalConfig);
        globalRequestMergeInterceptor = new GlobalRequestMergeInterceptor();
        ipHostRepository = new IpHostRepository();
        cookieManager = new CookieManager();

        // 在非安卓环境下，自动使用系统控制台输出来充当日志工具
        if (RuntimeUtil.isAndroid()) {
            // HttpLogger is a singleton, so the logger set by the most recently constructed client
            // applies to every instance.
            setLogger(Logs.get().createLogger(BuildConfig.LIB_NAME));
        } else {
            setLogger(new SystemOutputLogger());
        }
    }

    public BaseHttp() {
        this(null);
    }

    @Override
    public ByteArrayResponse getBytes(String url) {
        return getBytes(url, null);
    }

    @Override
    public ByteArrayResponse getBytes(String url, HttpRequestConfig config) {
        // Unlike get(String), which builds without a method and relies on get(HttpRequest) to
        // force GET, this sets GET directly.
        return getBytes(HttpRequest.create().url(url).httpMethod(HttpMethod.GET).build(), config);
    }

    @Override
    public ByteArrayResponse getBytes(HttpRequest request) {
        return getBytes(request, null);
    }

    @Override
    public ByteArrayResponse getBytes(HttpRequest request, HttpRequestConfig config) {
        // The cast holds because getResponse returns the same object it was given, here a new
        // ByteArrayResponse.
        return (ByteArrayResponse) getResponse(request, config, new ByteArrayResponse());
    }

    @Override
    public BitmapResponse getBitmap(String url) {
        return getBitmap(url, null);
    }

    @Override
    public BitmapResponse getBitmap(String url, HttpRequestConfig config) {
        return getBitmap(HttpRequest.create().url(url).httpMethod(HttpMethod.GET).build(), config);
    }

    @Override
    public BitmapResponse getBitmap(HttpRequest request) {
        return getBitmap(request, null);
    }

    @Override
    public BitmapResponse getBitmap(HttpRequest request, HttpRequestConfig config) {
        return (BitmapResponse) getResponse(request, config, new BitmapResponse());
    }

    @Override
    public StringResponse get(String url) {
        return get(new HttpRequest.Builder().url(url).build());
    }

    @Override
    public StringResponse get(String url, String... params) {
        // The varargs are turned into the query map by ArraysUtil.toMap before the Map overload
        // builds the request.
        return get(url, ArraysUtil.toMap(params));
    }

    @Override
    public StringResponse get(String url, Map<String, String> queryMap) {
        return get(new HttpRequest.Builder().url(url)
                .params(queryMap)
                .build());
    }

    @Override
    public StringResponse get(HttpRequest request) {
        // Rebuilds the request via newBuilder so the method is forced to GET whatever the caller
        // set, leaving the caller's request object untouched.
        return request(request
                .newBuilder()
                .httpMethod(HttpMethod.GET)
                .build());
    }

    @Override
    public StringResponse post(String url) {
        return post(new HttpRequest.Builder().url(url).build());
    }

    @Override
    public StringResponse post(String url, String... params) {
        return post(url, ArraysUtil.toMap(params));
    }

    @Override
    public StringResponse post(String url, Map<String, String> queryMap) {
        // The map goes into the request params, not the URL; the parameter name is shared with the
        // GET overload.
        return post(new HttpRequest.Builder().url(url).params(queryMap).build());
    }

    @Override
    public StringResponse post(HttpRequest request) {
        // Same as get(HttpRequest) but forces POST.
        return request(request
                .newBuilder()
                .httpMethod(HttpMethod.POST)
                .build());
    }

    @Override
    public StringResponse request(HttpRequest request) {
        return request(request, null);
    }

    @Override
    public StringResponse request(HttpRequest request, HttpRequestConfig config) {
        return (StringResponse) getResponse(request, config, new StringResponse());
    }

    /**
     * 1.合并配置
     * 2.发出请求
     * 3.结果转换为response
     * 4.打印日志
     */
    protected <K> HttpResponse<K> getResponse(HttpRequest request, HttpRequestConfig config,
            HttpResponse<K> httpResponse) {
        // A new executor and interceptor list per call, so interceptors added or removed later
        // never change a request already in flight.
        BaseHttpExecutor executor = new BaseHttpExecutor(createInterceptors());
        // The per-call config is merged over globalConfig here; the overloads without a config
        // pass null.
        ByteArrayResponse byteArrayResponse = executor.execute(request,
                globalConfig.merge(config));
        // Status and metadata are copied from the raw response first, then read parses the raw
        // bytes into the target type K.
        ResponseCopyUtil.copyFromArrayResponse(byteArrayResponse, httpResponse);
        httpResponse.read(byteArrayResponse.response);
        // Logging uses finalConfig, the config reported by the executor, so per-call log settings
        // are honoured.
        HttpLogger.getInstance().write(httpResponse, byteArrayResponse.finalConfig);
        return httpResponse;
    }


    /**
     * 创建拦截器，按顺序制定拦截规则
     */
    private List<Interceptor> createInterceptors() {
        // User interceptors are copied in first, so they sit ahead of every built-in interceptor
        // in the chain.
        List<Interceptor> interceptors = new ArrayList<>(this.interceptors);
        // baseUrl is read when the chain is built, so setBaseUrl affects only later requests.
        interceptors.add(new UrlCheckInterceptor(baseUrl));
        interceptors.add(new UrlProduceInterceptor());
        interceptors.add(new HostToIpInterceptor(ipHostRepository));
        // Both cookie interceptors get the manager current at this moment, so cookies sent and
        // cookies stored use the same store.
        interceptors.add(new CookieHeaderInterceptor(cookieManager));
        interceptors.add(new CookieResponseInterceptor(cookieManager));
        interceptors.add(globalRequestMergeInterceptor);
        interceptors.add(new RequestLogInterceptor());
        interceptors.add(new RedirectResponseInterceptor());
        // authHandler may be null here if setAuthHandler was never called.
        interceptors.add(new AuthInterceptor(authHandler));
        // Last in the list, with this client as the RawResponseMaker that produces the raw
        // response.
        interceptors.add(new RawResponseInterceptor(this));
        return interceptors;
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        // Stored trimmed, and null becomes empty, so getBaseUrl never returns null; for example "
        // /v1 " is stored as "/v1".
        if (baseUrl != null) {
            this.baseUrl = baseUrl.trim();
        } else {
            this.baseUrl = "";
        }
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setLogger(Logger logger) {
        // Sets the logger on the HttpLogger singleton, not on this instance.
        HttpLogger.getInstance().setLogger(logger);
    }

    @Override
    public void onNetworkConnect() {
        // Only logs a warning through the Logs singleton; no state changes.
        Logs.get().w("network changed");
    }

    public void mergeConfig(HttpRequestConfig config) {
        // merge returns a new config that replaces globalConfig; the fields of the argument
        // override the current values.
        globalConfig = globalConfig.merge(config);
        // Hook called after every merge, including the one made in the constructor.
        onConfigChanged();
    }

    public HttpRequestConfig getGlobalConfig() {
        return globalConfig;
    }

    public void setDnsTool(BaseDnsTool dnsTool) {
        // Rejected with an exception rather than ignored.
        if (dnsTool == null) {
            throw new IllegalArgumentException("Must have a dns tool!");
        }
        HttpRequestConfig config = HttpRequestConfig.create().dnsTool(dnsTool).build();
        mergeConfig(config);
    }

    public void setDnsTimeout(int timeout) {
        // Zero or negative values are silently ignored, leaving the current DNS timeout in place.
        if (timeout <= 0) {
            return;
        }
        HttpRequestConfig config = HttpRequestConfig.create().dnsTimeout(timeout).build();
        mergeConfig(config);
    }

    /**
     * 设置cookie的持久化存取方式
     */
    public void setCookieStore(CookieStore cookieStore) {
        if (cookieStore != null) {
            // A null store is ignored and the current manager is kept; cookies held by the old
            // manager are not copied into the new one, which accepts every cookie.
            cookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
        }
    }

    public void setAuthHandler(AuthHandler authHandler) {
        this.authHandler = authHandler;
    }

    @Override
    public void addHeader(String key, String value) {
        globalRequestMergeInterceptor.addHeader(key, value);
    }

    @Override
    public String getHeader(String key) {
        // Looks the key up in the shared header map; returns null when the key is absent.
        return getHeaders().get(key);
    }

    @Override
    public void removeHeader(String key) {
        globalRequestMergeInterceptor.removeHeader(key);
    }

    @Override
    public Map<String, String> getHeaders() {
        return globalRequestMergeInterceptor.getHeaders();
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    public void removeInterceptor(Interceptor interceptor) {
        interceptors.remove(interceptor);
    }

    public List<Interceptor> getInterceptors() {
        // A read-only view of the live list, so it reflects later addInterceptor and
        // removeInterceptor calls.
        return Collections.unmodifiableList(interceptors);
    }

    public void addParam(String key, String value) {
        globalRequestMergeInterceptor.addParam(key, value);
    }

    public void removeParam(String key) {
        globalRequestMergeInterceptor.removeParam(key);
    }

    public Map<String, Param> getParams() {
        return globalRequestMergeInterceptor.getParams();
    }

    public void setSkipHostVerify(boolean skip) {
        // Maps onto the skipHttps config flag through mergeConfig.
        HttpRequestConfig config = HttpRequestConfig.create().skipHttps(skip).build();
        mergeConfig(config);
    }

    @Deprecated
    public void skipPathVerify(String path, boolean skip) {

    }

    @Deprecated
    public void skipHostnameVerify(String host, boolean skip) {

    }

    public void setProxy(String proxyAddress, int proxyPort, String proxyUserName,
            String proxyPassWord) {
        // Address and port are merged only together, and only when the address is non-empty and
        // the port is positive; credentials are handled separately below, so ("host", 0, "u", "p")
        // merges only the credentials.
        if (!TextUtils.isEmpty(proxyAddress) && proxyPort > 0) {
            HttpRequestConfig config = HttpRequestConfig.create()
                    .proxyAddress(proxyAddress)
                    .proxyPort(proxyPort)
                    .build();
            mergeConfig(config);
        }
        if (!TextUtils.isEmpty(proxyUserName) && !TextUtils.isEmpty(proxyPassWord)) {
            HttpRequestConfig config1 = HttpRequestConfig.create()
                    .proxyUserName(proxyUserName)
                    .proxyPassWord(proxyPassWord)
                    .build();
            mergeConfig(config1);
        }
    }

    public void setProxy(Proxy httpProxy) {
        // 预留接口
    }

    public void removeProxy() {
        // Overwrites only the address and port; credentials merged earlier by setProxy stay in
        // globalConfig.
        HttpRequestConfig config = HttpRequestConfig.create()
                .proxyAddress("")
                .proxyPort(0)
                .build();
        mergeConfig(config);
    }

    /**
     * Empty by default; subclasses override it to react to each globalConfig change.
     */
    protected void onConfigChanged() {

    }
}
