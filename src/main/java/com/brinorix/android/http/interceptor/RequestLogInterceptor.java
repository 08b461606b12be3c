/*
 * Gives each request that has no id a new one, writes the request and config to HttpLogger, then
 * passes the request on.
 */
package com.brinorix.android.http.interceptor;

import com.brinorix.android.http.log.HttpLogger;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;

public class RequestLogInterceptor implements Interceptor {

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig config) {
        if (httpRequest.getId()==null) {
            // The id is the current millisecond count followed by a number from 10000 to 99999:
            // Math.random()*9+1 lies in [1, 10), and times 10000, cut to an int, gives that range.
            httpRequest = httpRequest.newBuilder()
                    .id("" + System.currentTimeMillis() + ((int) (10000 * (Math.random() * 9 + 1))))
                    .build();
        }

        HttpLogger.getInstance().write(httpRequest, config);
        return executor.execute(httpRequest, config);
    }

}
