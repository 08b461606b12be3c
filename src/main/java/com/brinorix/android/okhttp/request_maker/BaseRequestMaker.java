/*
 * Builds the common part of an OkHttp request by copying the caller's headers into a fresh header
 * set, removing excluded names and setting the URL taken from the HttpRequest. Subclasses call
 * this first and then add a method and body through newBuilder(). Headers are added before
 * exclusions are removed, so a name that appears in both lists ends up absent.
 */
package com.brinorix.android.okhttp.request_maker;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;

import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class BaseRequestMaker implements RequestMaker {
    @Override
    public Request makeRequest(HttpUrl httpUrl, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        Request.Builder builder = new Request.Builder();
        // The header set is replaced only when there is something to add or remove; otherwise the
        // builder keeps its default empty headers.
        if (isNonEmptyMap(httpRequest.getHeaders()) || isNonEmptyList(httpRequest.getExcludeHeaders())) {
            Headers.Builder headBuilder = new Headers.Builder();
            addHeadersToBuilder(httpRequest.getHeaders(), headBuilder);
            removeHeadersFromBuilder(httpRequest.getExcludeHeaders(), headBuilder);
            builder.headers(headBuilder.build());
        }
        builder.url(httpRequest.getUrl());
        return builder.build();
    }

    private void removeHeadersFromBuilder(List<String> excludeHeaders, Headers.Builder headerBuilder) {
        if (excludeHeaders != null && excludeHeaders.size() > 0) {
            for (String key : excludeHeaders) {
                // removeAll drops every header with that name, and OkHttp matches the name
                // case-insensitively.
                headerBuilder.removeAll(key);
            }
        }
    }

    private void addHeadersToBuilder(Map<String, String> headers, Headers.Builder headBuilder) {
        if (headers != null && headers.size() > 0) {
            Set<Map.Entry<String, String>> entries = headers.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                // A null value becomes an empty string because OkHttp's header builder rejects
                // null values.
                if (value == null) {
                    value = "";
                }
                // replaces any existing value for this header name
                headBuilder.set(key, value);
            }
        }
    }

    private boolean isNonEmptyList(List<String> list) {
        return list != null && list.size() > 0;
    }

    private boolean isNonEmptyMap(Map<String, String> map) {
        return map != null && map.size() > 0;
    }
}
