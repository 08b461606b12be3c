/*
 * Lifecycle events of a ServiceConnection: connected, disconnected, or no connection within the
 * timeout.
 */
package com.brinorix.android.service_client;

public interface ServiceConnectionCallback {
    void onConnected(ServiceConnection serviceConnection);
    void onDisconnect(ServiceConnection serviceConnection);
    void onConnectTimeout(ServiceConnection serviceConnection);
}
