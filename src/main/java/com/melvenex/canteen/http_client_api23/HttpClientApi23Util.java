/*
 * Executes requests with the Android port of Apache HttpClient. The constructor builds one shared
 * client with fixed default timeouts and with cookie, redirect, auth-cache and retry handling
 * turned off. getInputStream passes each request through a fixed chain of stations that all share
 * one HttpStationCargo. The chain stores the built request in requestRepository under its origin
 * URL before sending it and removes it when the chain reaches its last station, which is how
 * cancel(url) finds and aborts a request that is still running.
 */
package com.melvenex.canteen.http_client_api23;

import com.melvenex.canteen.http.BaseHttp;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.RawHttpResponse;
import com.melvenex.canteen.http_client_api23.station.AddEntityToApacheRequestStation;
import com.melvenex.canteen.http_client_api23.station.AddHeaderStation;
import com.melvenex.canteen.http_client_api23.station.ApacheRequestMakeStation;
import com.melvenex.canteen.http_client_api23.station.ApacheResponseMakeStation;
import com.melvenex.canteen.http_client_api23.station.ChangeApacheRequestConfigStation;
import com.melvenex.canteen.http_client_api23.station.CopyFinalRequestHeaderStation;
import com.melvenex.canteen.http_client_api23.station.HttpStationBuilder;
import com.melvenex.canteen.http_client_api23.station.HttpStationCargo;
import com.melvenex.canteen.http_client_api23.station.InputStreamMakeStation;
import com.melvenex.canteen.http_client_api23.station.LoadCargoStation;
import com.melvenex.canteen.http_client_api23.station.RemoveRequestStation;
import com.melvenex.canteen.http_client_api23.station.SaveRequestStation;
import com.melvenex.canteen.http_client_api23.station.UriMakeStation;

import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;

/**
 * 初始化
 *
 * 1. 初始化 RequestConfig，连接超时，读取超时，连接管理超时
 * 2. 创建 CloseableHttpClient(忽略所有cookie，不自动重定向，不自动重试)
 *
 * 请求执行
 *
 * 1. 通过一串 HttpStation 依次构造请求、添加请求头和实体
 * 2. 交易请求提交
 * 3. 读取InputStream(响应报文)
 */
public class HttpClientApi23Util extends BaseHttp {


    /**
     * Built once in the constructor and shared by every call to getInputStream.
     */
    private CloseableHttpClient client;

    /**
     * Maps each running request's origin URL to its Apache request so cancel() can reach it; the
     * save and remove stations share it.
     */
    private RequestRepository requestRepository;

    public HttpClientApi23Util() {
        this(null);
    }

    /**
     * Passes config to BaseHttp; hostnameVerifier and getMimeDetector(), used below, are not
     * declared in this class.
     */
    public HttpClientApi23Util(HttpRequestConfig config) {
        super(config);

        // Defaults for every request. ChangeApacheRequestConfigStation replaces the whole config
        // for one request only when that call's config sets a timeout, and it falls back to these
        // same 3000 and 10000 values for whatever is left unset.
        RequestConfig requestConfig = RequestConfig.custom()
                // 连接超时(浏览器向服务器发送请求，服务器在指定的时间内没有应答的时间)
                .setConnectTimeout(3000)
                // 请求管理超时(Returns the timeout in milliseconds
                // used when requesting a connection from the connection manager)
                .setConnectionRequestTimeout(10000)
                // 读取超时(浏览器与服务器连接建立之后，如果某一个时间内没有数据传来的时间,
                // 意思就是说发送对这个端的包在指定的时间内没有接收到任何数据)
                .setSocketTimeout(10000)
                // 是否允许自动重定向(get请求之间的重定向, https->http，http->https)
                .setRedirectsEnabled(false)
                .setRelativeRedirectsAllowed(false)
                .setCircularRedirectsAllowed(false)
                .setMaxRedirects(10)
                .build();

        // 创建一个CloseableHttpClient 实例(closeable)
        client = HttpClientBuilder.create()
                // 管理tcp连接
                .setConnectionManager(new CustomConnectionManager(hostnameVerifier))
                // 设置请求的时候的一些默认配置
                .setDefaultRequestConfig(requestConfig)
                .disableCookieManagement()
                .disableRedirectHandling()
                .disableAuthCaching()
                .disableAutomaticRetries()
                .disableConnectionState()
                .build();

        requestRepository = new RequestRepository();
    }


    /**
     * Stations run in the order they are added, and any of them can end the chain by returning
     * false. The Apache request must exist before it is saved, and before headers, URI and entity
     * are put on it; InputStreamMakeStation reads the response that ApacheResponseMakeStation
     * stores. If the URI cannot be parsed or execution fails, the chain stops at that station and
     * the response carries its error.
     */
    @Override
    public RawHttpResponse getInputStream(HttpRequest request, HttpRequestConfig config) {
        // Starts empty; LoadCargoStation fills in request, config and a new RawHttpResponse, so
        // cargo.response is non-null once the first station has run.
        HttpStationCargo cargo = new HttpStationCargo();
        HttpStationBuilder.create()
            .add(new LoadCargoStation(request, config))
            .add(new ApacheRequestMakeStation())
            .add(new SaveRequestStation(requestRepository))
            .add(new ChangeApacheRequestConfigStation())
            .add(new AddHeaderStation())
            .add(new UriMakeStation())
            .add(new AddEntityToApacheRequestStation(getMimeDetector()))
            .add(new ApacheResponseMakeStation(client))
            .add(new InputStreamMakeStation())
            .add(new CopyFinalRequestHeaderStation())
            .add(new RemoveRequestStation(requestRepository))
            .build()
            .start(cargo)
        ;
        // start() returns this same cargo; the response holds the status code and stream on
        // success, or the recorded error.
        return cargo.response;
    }

    /**
     * The URL is the repository key. An unknown or already removed URL, or a request the garbage
     * collector has already cleared, does nothing. Because the entry is removed before the abort,
     * a second cancel for the same URL finds nothing.
     */
    @Override
    public void cancel(String url) {
        HttpRequestBase request = requestRepository.removeRequest(url);
        if (request != null) {
            if (!request.isAborted()) {
                // Any exception from abort is ignored, so cancel does not pass it on to the
                // caller.
                try {
                    request.abort();
                } catch (Exception e) {
                }
            }
        }
    }
}
