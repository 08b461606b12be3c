/*
 * Runs the rest of the chain, and on a 401 asks the AuthHandler to authenticate, then resends the
 * request once through a copied executor with Authorization removed and a marker header set. The
 * marker stops the resent request from starting another auth round. A static flag shared by every
 * instance lets only one thread run requestAuth at a time; a thread that sees a 401 meanwhile gets
 * that 401 back.
 */
package com.brinorix.android.http.interceptor;

import com.brinorix.android.http.AuthHandler;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;

import java.util.concurrent.atomic.AtomicBoolean;

public class AuthInterceptor implements Interceptor {

    private static final String HTTP_HEADER_AUTH_HANDLED = "X-BaseHttp-AuthHandled";
    private final AuthHandler authHandler;

    public AuthInterceptor(AuthHandler authHandler) {
        this.authHandler = authHandler;
    }

    private static final AtomicBoolean handlingAuth = new AtomicBoolean(false);
    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig config) {
        ByteArrayResponse response = executor.execute(httpRequest, config);
        if (response.httpCode==401) {
            if (authHandler!=null && httpRequest.getHeaders()!=null && httpRequest.getHeaders().get(HTTP_HEADER_AUTH_HANDLED)==null && handlingAuth.compareAndSet(false, true)) {
                boolean success;
                try {
                    success = authHandler.requestAuth();
                } finally {
                    // The flag is cleared in finally, so an exception from requestAuth does not
                    // block every later auth attempt.
                    handlingAuth.set(false);
                }
                if (success) {
                    httpRequest = httpRequest.newBuilder()
                            .removeHeader("Authorization")
                            .header(HTTP_HEADER_AUTH_HANDLED, "true")
                            .build();
                    return executor.copy().execute(httpRequest, config);
                }
            }
        }
        return response;
    }

}
