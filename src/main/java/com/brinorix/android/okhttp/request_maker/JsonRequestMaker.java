/*
 * Builds a request whose body is a JsonBody made from the whole HttpRequest and whose method is
 * the request's own method name.
 */
package com.brinorix.android.okhttp.request_maker;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class JsonRequestMaker extends BaseRequestMaker {

    @Override
    public Request makeRequest(HttpUrl httpUrl, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        Request request = super.makeRequest(httpUrl, httpRequest, httpRequestConfig);
        Request.Builder builder = request.newBuilder();
        // Body and method are written into the builder's fields directly rather than through
        // method(...), so the builder's method and body pairing checks are not applied.
        builder.setBody$okhttp(new JsonBody(httpRequest));
        builder.setMethod$okhttp(httpRequest.getMethod().toString());
        return builder.build();
    }
}
