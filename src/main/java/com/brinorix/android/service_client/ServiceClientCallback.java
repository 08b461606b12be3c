/*
 * Receives the outcome of a client request: either the created client or an error message.
 */
package com.brinorix.android.service_client;

public interface ServiceClientCallback {

    void onCreate(ServiceClient serviceClient);
    void onFailed(String errorMessage);

}
