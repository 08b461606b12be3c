/*
 * Turns an HttpRequest into an OkHttp GET or DELETE request: it starts from the base maker's
 * request, swaps in the HttpRequest's URL and selects the method; any other method keeps what the
 * base request had.
 */
package com.melvenex.canteen.okhttp.request_maker;

import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequestMaker extends BaseRequestMaker {

    @Override
    public Request makeRequest(HttpUrl url, HttpRequest httpRequest, HttpRequestConfig config) {
        Request request = super.makeRequest(url, httpRequest, config);
        Request.Builder builder = request.newBuilder();

        if (httpRequest != null) {
            // Replaces whatever URL the base maker set.
            builder.url(httpRequest.getUrl());
            if (httpRequest.getMethod() == HttpMethod.GET) {
                builder.get();
            } else if (httpRequest.getMethod() == HttpMethod.DELETE) {
                builder.delete();
            }
        }

        return builder.build();
    }
}
