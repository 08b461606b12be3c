/*
 * Callback that receives the online state after each connectivity broadcast from Networks.
 */
package com.brinorix.android.network_util;

public interface NetworkChangedCallback {
    void onNetWorkChangedCallback(boolean isOnline);
}
