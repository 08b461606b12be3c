/*
 * Holds one process-wide HttpTools that implements Http by forwarding every call to a swappable
 * BaseHttp. The instance is created eagerly when the class loads and starts with the OkHttp
 * implementation from HttpFactory, with no global config. Callers can replace the backing tool
 * through setHttpTool, and every later call, including cancel, setBaseUrl and onNetworkConnect,
 * then goes to the new tool. Settings applied earlier through this facade went to the old tool,
 * not the new one.
 */
package com.melvenex.http.all.singleton;

import com.melvenex.canteen.http.BaseHttp;
import com.melvenex.canteen.http.Http;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.BitmapResponse;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.HttpFactory;

import java.util.Map;

public class HttpTools implements Http {
    /**
     * The static final initializer runs once at class load, so getInstance always returns this
     * same object without any locking.
     */
    private static final HttpTools ourInstance = new HttpTools();

    public static HttpTools getInstance() {
        return ourInstance;
    }

    /**
     * Each forwarding method dereferences this field directly, so passing null to setHttpTool
     * makes every later call throw NullPointerException.
     */
    private BaseHttp httpTool;

    private HttpTools() {
        this.httpTool = HttpFactory.create("OkHttp");
    }

    public BaseHttp getHttpTool() {
        return httpTool;
    }

    /**
     * The constructor never supplies a global config, so a tool built with one can be installed
     * here, for example setHttpTool(HttpFactory.create("HttpUrlConnection", config)).
     */
    public void setHttpTool(BaseHttp httpTool) {
        this.httpTool = httpTool;
    }

    @Override
    public ByteArrayResponse getBytes(String url) {
        return this.httpTool.getBytes(url);
    }

    @Override
    public ByteArrayResponse getBytes(String url, HttpRequestConfig config) {
        return this.httpTool.getBytes(url, config);
    }

    @Override
    public ByteArrayResponse getBytes(HttpRequest request) {
        return this.httpTool.getBytes(request);
    }

    @Override
    public ByteArrayResponse getBytes(HttpRequest request, HttpRequestConfig config) {
        return this.httpTool.getBytes(request, config);
    }

    @Override
    public BitmapResponse getBitmap(String url) {
        return this.httpTool.getBitmap(url);
    }

    @Override
    public BitmapResponse getBitmap(String url, HttpRequestConfig config) {
        return this.httpTool.getBitmap(url, config);
    }

    @Override
    public BitmapResponse getBitmap(HttpRequest request) {
        return this.httpTool.getBitmap(request);
    }

    @Override
    public BitmapResponse getBitmap(HttpRequest request, HttpRequestConfig config) {
        return this.httpTool.getBitmap(request, config);
    }

    @Override
    public StringResponse get(String url) {
        return this.httpTool.get(url);
    }

    @Override
    public StringResponse get(String url, String... params) {
        return this.httpTool.get(url, params);
    }

    @Override
    public StringResponse get(String url, Map<String, String> queryMap) {
        return this.httpTool.get(url, queryMap);
    }

    @Override
    public StringResponse get(HttpRequest request) {
        return this.httpTool.get(request);
    }

    @Override
    public StringResponse post(String url) {
        return this.httpTool.post(url);
    }

    @Override
    public StringResponse post(String url, String... params) {
        return this.httpTool.post(url, params);
    }

    @Override
    public StringResponse post(String url, Map<String, String> parameterMap) {
        return this.httpTool.post(url, parameterMap);
    }

    @Override
    public StringResponse post(HttpRequest request) {
        return this.httpTool.post(request);
    }

    @Override
    public StringResponse request(HttpRequest request) {
        return this.httpTool.request(request);
    }

    @Override
    public StringResponse request(HttpRequest request, HttpRequestConfig config) {
        return this.httpTool.request(request, config);
    }

    /**
     * The call goes to the tool that is current at call time, which may differ from the one that
     * issued the request to url if setHttpTool ran in between.
     */
    @Override
    public void cancel(String url) {
        this.httpTool.cancel(url);
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        this.httpTool.setBaseUrl(baseUrl);
    }

    @Override
    public void onNetworkConnect() {
        this.httpTool.onNetworkConnect();
    }

}
