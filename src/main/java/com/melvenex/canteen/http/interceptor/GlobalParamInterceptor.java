/*
 * Interceptor that adds one fixed map of parameters to each request it sees, then passes the
 * rebuilt request on to the executor.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

import java.util.Map;

/**
 * 为指定的{@link HttpRequest}添加全局的参数
 */
public class GlobalParamInterceptor implements Interceptor{

    /**
     * Held by reference, so later changes to the caller's map reach later requests.
     */
    private Map<String,String> params;

    public GlobalParamInterceptor(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config) {
        return executor.execute(request.newBuilder().params(params).build(),config);
    }
}
