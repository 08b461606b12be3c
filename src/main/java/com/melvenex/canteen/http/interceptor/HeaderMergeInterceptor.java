/*
 * Interceptor that merges a fixed set of global headers with each request's own headers and
 * executes the rebuilt request. Where a key is in both, the request's value wins because it is
 * copied in second.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加指定的头部信息
 */
public class HeaderMergeInterceptor implements Interceptor{

    private Map<String,String> globalHeaders;

    public HeaderMergeInterceptor(Map<String, String> globalHeaders) {
        this.globalHeaders = globalHeaders;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config) {
        Map<String,String> requestHeaders = request.getHeaders();

        return executor.execute(
                request.newBuilder()
                        .headers(merge(globalHeaders,requestHeaders))
                        .build(),
                config);
    }

    /**
     * Returns a new HashMap, not one of the inputs, so neither caller map is changed. Example:
     * global {A:1, B:2} and request {B:3} give {A:1, B:3}.
     */
    private Map<String,String> merge(Map<String,String> headers1,Map<String,String> headers2){
        if (headers1 == null && headers2 == null){
            //如果都为null,则返回null而不是空的map
            return null;
        }
        Map<String,String> headers = new HashMap<>();
        if (headers1!=null){
            headers.putAll(headers1);
        }
        if (headers2!=null){
            headers.putAll(headers2);
        }
        return headers;
    }
}
