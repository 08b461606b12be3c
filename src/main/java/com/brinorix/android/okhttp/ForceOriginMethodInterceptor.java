/*
 * Makes the method of the call's original request win at the network layer. If the request
 * reaching this point differs from it and has another method, a copy is sent with the original
 * method and body. Otherwise the request passes through unchanged.
 */
package com.brinorix.android.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ForceOriginMethodInterceptor implements Interceptor {

    /**
     * For example, a call made as POST whose request arrives here as a GET goes out as POST again,
     * carrying the original body.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        // 当前请求
        final Request originRequest = chain.request();
        // 强制使用原始调用的请求方法和body
        Request clone = (!chain.call().request().equals(originRequest) && !chain.call().request().method().contentEquals(originRequest.method()))
                ? originRequest.newBuilder().method(chain.call().request().method(), chain.call().request().body()).build()
                : originRequest;
        return chain.proceed(clone);
    }

}
