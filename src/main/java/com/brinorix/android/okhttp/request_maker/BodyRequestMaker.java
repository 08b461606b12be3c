/*
 * Builds a request whose method and raw body come from the HttpRequest, wrapping the body in
 * OkHttpBody so that its bytes and content type are read when OkHttp sends it.
 */
package com.brinorix.android.okhttp.request_maker;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class BodyRequestMaker extends BaseRequestMaker {

    @Override
    public Request makeRequest(HttpUrl httpUrl, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        Request request = super.makeRequest(httpUrl, httpRequest, httpRequestConfig);
        Request.Builder builder = request.newBuilder();
        // With no body the request keeps the method of the base request, which is GET by OkHttp's
        // default.
        if (httpRequest.getBody() != null) {
            builder.method(httpRequest.getMethod().toString(), new OkHttpBody(httpRequest.getBody()));
        }
        return builder.build();
    }
}
