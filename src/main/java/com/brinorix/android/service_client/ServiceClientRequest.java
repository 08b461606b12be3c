/*
 * Immutable holder that pairs a target service app id and piece name with the
 * ServiceClientCallback to notify. It only stores these three values and returns them unchanged.
 */
package com.brinorix.android.service_client;

public class ServiceClientRequest {

    private final String serviceAppId;
    private final String servicePieceName;
    private final ServiceClientCallback callback;

    public ServiceClientRequest(String serviceAppId, String servicePieceName, ServiceClientCallback callback) {
        this.serviceAppId = serviceAppId;
        this.servicePieceName = servicePieceName;
        this.callback = callback;
    }

    public String getServiceAppId() {
        return this.serviceAppId;
    }

    public String getServicePieceName() {
        return this.servicePieceName;
    }

    public ServiceClientCallback getCallback() {
        return this.callback;
    }
}
