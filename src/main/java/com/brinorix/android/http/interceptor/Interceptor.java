/*
 * An interceptor may rewrite the request and config, call executor.execute to run the remaining
 * chain, or return its own response; copy() gives an executor for sending a request again.
 */
package com.brinorix.android.http.interceptor;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;

public interface Interceptor {

    interface Executor {
        ByteArrayResponse execute(HttpRequest httpRequest, HttpRequestConfig config);
        Executor copy();
    }

    ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig config);
}
