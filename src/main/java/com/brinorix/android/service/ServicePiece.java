/*
 * Base class for one named unit of a service's work. Each incoming call has a form with callbackId
 * that forwards to a shorter form without it, so subclasses can override whichever form they need;
 * calls that are not overridden answer "", 0, false or null. The piece also keeps the Service from
 * onCreate as a weak reference, and a map of the clients registered with it, each wrapped in a
 * ClientProxy that can call back into the client.
 */
package com.brinorix.android.service;

import android.app.Service;
import android.os.Bundle;

import com.brinorix.android.ashmem_entity.object.AshmemObject;
import com.brinorix.android.service_aidl.Interface;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ServicePiece {
    /**
     * Set by onCreate and cleared by onDestroy. getService and getContext read it and return null
     * outside that window or once the Service has been collected.
     */
    private WeakReference<Service> reference;
    /**
     * Keyed by clientId; registering the same clientId again replaces the earlier proxy.
     */
    private final Map<String, ClientProxy> clients = new HashMap<>();

    public ServicePiece() {
        System.out.println("ServiceManager create service :" + getClass());
    }

    /**
     * Subclasses that override this must call super, or the reference stays unset and getService
     * returns null.
     */
    @OverridingMethodsMustInvokeSuper
    public void onCreate(Service context) {
        reference = new WeakReference<>(context);
    }

    @OverridingMethodsMustInvokeSuper
    public void onDestroy(Service context) {
        if (null != reference) {
            reference.clear();
            reference = null;
        }
    }

    /**
     * Asynchronous entry: the base drops callbackId and calls the four-argument form, which does
     * nothing, so without an override the client's callback is never invoked.
     */
    public void onCalled(String clientAppId, String callbackId, String method, String param, com.brinorix.android.service.Callback callback) {
        onCalled(clientAppId, method, param, callback);
    }

    public void onCalled(String clientAppId, String method, String param, com.brinorix.android.service.Callback callback) {

    }

    /**
     * A client's callBundle; like onCalled, the answer goes through the callback.
     */
    public void onCalledBundle(String clientAppId, String callbackId, String method, Bundle bundle, com.brinorix.android.service.Callback callback) {

    }

    public String onCalledString(String clientAppId, String callbackId, String method, String param) {
        return onCalledString(clientAppId, method, param);
    }

    public int onCalledInt(String clientAppId, String callbackId, String method, String param) {
        return onCalledInt(clientAppId, method, param);
    }

    public long onCalledLong(String clientAppId, String callbackId, String method, String param) {
        return onCalledLong(clientAppId, method, param);
    }

    public float onCalledFloat(String clientAppId, String callbackId, String method, String param) {
        return onCalledFloat(clientAppId, method, param);
    }

    public double onCalledDouble(String clientAppId, String callbackId, String method, String param) {
        return onCalledDouble(clientAppId, method, param);
    }

    public String onCalledString(String clientAppId, String method, String param) {
        return "";
    }

    public int onCalledInt(String clientAppId, String method, String param) {
        return 0;
    }

    public long onCalledLong(String clientAppId, String method, String param) {
        return 0;
    }

    public float onCalledFloat(String clientAppId, String method, String param) {
        return 0;
    }

    public double onCalledDouble(String clientAppId, String method, String param) {
        return 0;
    }

    public boolean onCalledBool(String clientAppId, String callbackId, String method, String param) {
        return onCalledBool(clientAppId, method, param);
    }

    public boolean onCalledBool(String clientAppId, String method, String param) {
        return false;
    }

    /**
     * Three-step chain: callbackId and then param are dropped, ending in a form that returns null,
     * which tells ServiceManager to cache nothing for this method.
     */
    public AshmemObject onCalledAshmem(String clientAppId, String callbackId, String method, String param) {
        return onCalledAshmem(clientAppId, method, param);
    }

    public AshmemObject onCalledAshmem(String clientAppId, String method, String param) {
        return onCalledAshmem(clientAppId, method);
    }

    public AshmemObject onCalledAshmem(String clientAppId, String method) {
        return null;
    }

    protected Service getService() {
        if (null != reference) {
            return reference.get();
        }
        return null;
    }

    protected Service getContext() {
        if (null != reference) {
            return reference.get();
        }
        return null;
    }

    /**
     * Builds the proxy the piece uses to reach the client, stores it, then notifies
     * onRegisterClient; a null clientId skips all three steps.
     */
    void registerClient(String serviceAppId, String servicePieceName, String clientAppId, String clientId, Interface client) {
        if (null != clientId) {
            final ClientProxy clientProxy = new ClientProxy(serviceAppId, servicePieceName, clientAppId, clientId, client);
            clients.put(clientId, clientProxy);
            onRegisterClient(clientProxy);
        }
    }

    void unregisterClient(String serviceAppId, String servicePieceName, String clientAppId, String clientId) {
        if (null != clientId) {
            // Removing an unknown clientId yields null, and onUnregisterClient is still called
            // with that null.
            final ClientProxy client = clients.remove(clientId);
            onUnregisterClient(client);
        }
    }

    protected void onRegisterClient(ClientProxy client) {

    }

    protected void onUnregisterClient(ClientProxy client) {

    }

    /**
     * Looks up by the clientId used at registration; returns null if no such client is registered.
     */
    protected ClientProxy getClient(String serviceId) {
        return clients.get(serviceId);
    }

    protected Map<String, ClientProxy> getClients() {
        // Read-only view: it reflects later registrations but cannot be modified through it.
        return Collections.unmodifiableMap(clients);
    }
}
