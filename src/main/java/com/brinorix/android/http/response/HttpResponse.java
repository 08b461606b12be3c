/*
 * Base type for a typed HTTP result. Subclasses turn body bytes into S through read and summarize
 * the result through toJson. Public fields carry the status, headers, timing, final request
 * details and the originating request. Errors accumulate in a lazily created list that splits
 * entries on CRLF and is exposed read-only.
 */
package com.brinorix.android.http.response;

import com.google.gson.JsonObject;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class HttpResponse<S> {

    public static final int BAD_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST;
    public static final int REQUEST_TIMEOUT = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
    /**
     * The negative codes are not HTTP statuses: they mark client-side outcomes, an SSL failure or
     * no status received.
     */
    public static final int SSL_ERROR = -2;
    public static final int NOT_REQUEST = -1;

    /**
     * 请求系统时间
     */
    public Date date;
    /**
     * This stays NOT_REQUEST until a status is set, so DataParseUtil sends such responses down its
     * generic error path.
     */
    public int httpCode = NOT_REQUEST;
    public Map<String, String> headers;
    public S response;
    /**
     * 请求开始发送的时间
     */
    public Date finalRequestDate;
    /**
     * 最终真实发送请求时的请求头
     */
    public Map<String, String> finalRequestHeaders;
    /**
     * 最终真实发送请求时的请求包长度
     */
    public long finalRequestLength;
    /**
     * 请求最终耗时
     */
    public long duration;
    /**
     * 内容长度
     */
    public long contentLength;
    /**
     * 服务返回的错误信息
     */
    @Deprecated
    public String errorMessage;

    public HttpRequestConfig finalConfig;

    /**
     * 原始请求
     */
    public HttpRequest request;

    private List<String> errors;

    /**
     * The list is created on first use, so responses without errors allocate none.
     */
    private List<String> thisErrors() {
        if (errors == null) {
            errors = new ArrayList<String>();
        }
        return errors;
    }

    /**
     * 追加异常
     */
    public void error(String err) {
        if (err != null && err.length() > 0) {
            // Splitting happens only on the exact CRLF pair, and a bare newline stays inside one
            // entry. Example: "a\r\nb" adds the two entries a and b.
            String[] errItems = err.split("\\r\\n");
            thisErrors().addAll(Arrays.asList(errItems));
        }
    }

    /**
     * 获得异常列表
     */
    public List<String> getErrors() {
        // The returned view is read-only but live, so later calls to error show through it.
        return Collections.unmodifiableList(thisErrors());
    }

    /**
     * The entries are added as given, without splitting and without skipping empty ones.
     */
    public void errors(List<String> errs) {
        if (errs != null) {
            thisErrors().addAll(errs);
        }
    }

    public abstract void read(byte[] bytes);

    public abstract JsonObject toJson();

}
