/*
 * Walks a list of interceptors in order: each execute call moves index one step and hands this
 * executor to that interceptor, which calls execute again to go deeper. Past the end it returns
 * the response field, which stays null until some intercept call has returned. One instance serves
 * one pass; copy() makes a fresh one that starts from the first interceptor.
 */
package com.brinorix.android.http.interceptor;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;

import java.util.List;

public class BaseHttpExecutor implements Interceptor.Executor {
    private final List<Interceptor> interceptors;
    private int index = -1;

    private ByteArrayResponse response;

    public BaseHttpExecutor(List<Interceptor> interceptors) {
        this.interceptors = interceptors;
    }

    @Override
    public ByteArrayResponse execute(HttpRequest httpRequest, HttpRequestConfig config) {
        index++;
        if (index>=interceptors.size())  return response;
        response = interceptors.get(index).intercept(this, httpRequest, config);
        return response;
    }

    @Override
    public Interceptor.Executor copy() {
        return new BaseHttpExecutor(interceptors);
    }
}
