/*
 * Callback passed by BaseHttp into AuthInterceptor; requestAuth returns a boolean result.
 */
package com.brinorix.android.http;

public interface AuthHandler {
    boolean requestAuth();
}
