/*
 * Process-wide singleton that weakly holds a context and fans connectivity broadcasts out to
 * registered callbacks. init must run first, as the observers do. While no context is held, or
 * after it has been collected, isOnline falls back to false and getDeviceInfo to an empty map.
 * Each CONNECTIVITY_ACTION broadcast gives every callback a fresh online check.
 */
package com.brinorix.android.network_util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brinorix.android.broadcast_manager.BroadcastListener;
import com.brinorix.android.broadcast_manager.BroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Networks {

    private List<NetworkChangedCallback> callbacks = new ArrayList<>();
    private static final Networks ourInstance = new Networks();

    private WeakReference<Context> contextReference;

    public static Networks getInstance() {
        return ourInstance;
    }

    public void init(Context context){
        // A weak reference keeps the singleton from holding the context alive; the observers pass
        // the application context.
        contextReference = new WeakReference<>(context);

        BroadcastManager.getInstance().register(ConnectivityManager.CONNECTIVITY_ACTION, new BroadcastListener(){
            @Override
            public void onReceive(Context context, Intent intent) {
                for (NetworkChangedCallback callback : callbacks) {
                    // isOnline is evaluated again for each callback rather than once per
                    // broadcast.
                    callback.onNetWorkChangedCallback(isOnline());
                }
            }
        });
    }

    private Networks() {
    }

    public void addListener(NetworkChangedCallback callback){
        // Null and duplicate registrations are ignored, so a registered callback hears each
        // broadcast only once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeListener(NetworkChangedCallback  callback){
        if (callback != null && callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    public boolean isOnline(){
        Context context = getContext();
        if (context != null) {
            return NetworkUtil.isOnline(context);
        }
        return false;
    }

    private Context getContext(){
        if (contextReference != null){
            return contextReference.get();
        }

        return null;
    }

    public Map<String, String> getDeviceInfo(){
        Context context = getContext();
        if (context != null) {
            return NetworkUtil.getDeviceInfo(context);
        }

        return new HashMap<>();
    }
}
