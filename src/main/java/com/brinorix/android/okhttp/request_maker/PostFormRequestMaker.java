/*
 * Builds a url-encoded form request for POST or PUT from the request's params, on top of the
 * headers and URL set by the base maker.
 */
package com.brinorix.android.okhttp.request_maker;

import com.brinorix.android.http.HttpMethod;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.request.params.Param;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostFormRequestMaker extends BaseRequestMaker {

    @Override
    public Request makeRequest(HttpUrl httpUrl, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        Request request = super.makeRequest(httpUrl, httpRequest, httpRequestConfig);
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (httpRequest != null && httpRequest.getParams() != null) {
            for (Map.Entry<String, Param> entry : httpRequest.getParams().entrySet()) {
                // Entries with a null key, a null Param or a null string value are skipped rather
                // than passed to the form builder.
                if (entry.getKey() != null && entry.getValue() != null && entry.getValue().asParam() != null) {
                    formBuilder.add(entry.getKey(), entry.getValue().asParam());
                }
            }
        }
        Request.Builder builder = request.newBuilder();
        // addHeader appends rather than replaces, so a Content-Type the caller already set stays
        // alongside this one.
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        if (httpRequest != null) {
            // For any other method the form is built but not attached, and OkHttp's default GET
            // stays.
            if (httpRequest.getMethod() == HttpMethod.POST) {
                builder.post(formBuilder.build());
            } else if (httpRequest.getMethod() == HttpMethod.PUT) {
                builder.put(formBuilder.build());
            }
        }
        return builder.build();
    }
}
