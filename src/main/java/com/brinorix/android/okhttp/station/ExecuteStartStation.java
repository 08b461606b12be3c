/*
 * Hands the created Call and the URL to an optional listener before the call runs, so it must come
 * after CallMakeStation; it never stops the chain.
 */
package com.brinorix.android.okhttp.station;

import com.brinorix.android.okhttp.OkHttpExecutor;

public class ExecuteStartStation extends HttpStation {
    private final String url;
    private final OkHttpExecutor.HttpExecuteListener executeListener;

    public ExecuteStartStation(String url, OkHttpExecutor.HttpExecuteListener executeListener) {
        this.url = url;
        this.executeListener = executeListener;
    }

    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {
        if (executeListener != null) {
            executeListener.beforeExecute(url, cargo.okHttpCall);
        }
        return true;
    }
}
