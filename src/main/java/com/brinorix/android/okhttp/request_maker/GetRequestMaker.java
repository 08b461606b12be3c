/*
 * Turns an HttpRequest into a bodiless GET, HEAD or DELETE request, built on top of the headers
 * and URL that the base maker sets.
 */
package com.brinorix.android.okhttp.request_maker;

import com.brinorix.android.http.HttpMethod;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequestMaker extends BaseRequestMaker {

    @Override
    public Request makeRequest(HttpUrl httpUrl, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        Request request = super.makeRequest(httpUrl, httpRequest, httpRequestConfig);
        Request.Builder builder = request.newBuilder();
        if (httpRequest != null) {
            builder.url(httpRequest.getUrl());
            // Any other method leaves OkHttp's default GET in place.
            if (httpRequest.getMethod() == HttpMethod.GET) {
                builder.get();
            } else if (httpRequest.getMethod() == HttpMethod.HEAD) {
                builder.head();
            } else if (httpRequest.getMethod() == HttpMethod.DELETE) {
                // OkHttp's delete() with no argument sends an empty request body.
                builder.delete();
            }
        }
        return builder.build();
    }
}
