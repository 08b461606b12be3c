/*
 * Reports the finished response and the URL to an optional listener. The response is null when
 * execution failed, and the chain always continues.
 */
package com.brinorix.android.okhttp.station;

import com.brinorix.android.okhttp.OkHttpExecutor;

public class ExecuteEndStation extends HttpStation {

    private final String url;
    private final OkHttpExecutor.HttpExecuteListener executeListener;

    public ExecuteEndStation(String url, OkHttpExecutor.HttpExecuteListener executeListener) {
        this.url = url;
        this.executeListener = executeListener;
    }

    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {
        if (executeListener != null) {
            executeListener.afterExecuted(url, cargo.okHttpResponse);
        }
        return true;
    }
}
