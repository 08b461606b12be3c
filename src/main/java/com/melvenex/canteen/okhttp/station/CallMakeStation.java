/*
 * A pipeline step that wraps the cargo's prepared OkHttp request in a Call and stores it on the
 * cargo, where the response station executes it. When the config sets either timeout, the Call
 * comes from a client derived from the shared one; otherwise the shared client is used directly.
 * It always returns true.
 */
package com.melvenex.canteen.okhttp.station;

import com.melvenex.canteen.http.request.HttpRequestConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CallMakeStation extends HttpStation {

    private OkHttpClient client;

    public CallMakeStation(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public boolean doStationWork(OkHttpStationCargo stationCargo) {
        // The cargo's config must be non-null; it is read without a check.
        HttpRequestConfig requestConfig = stationCargo.config;
        OkHttpClient callClient = client;
        // An unset timeout falls back to a fixed default, e.g. timeout 5000 with no connect
        // timeout gives 5000 ms read/write and 3000 ms connect.
        if (requestConfig.getTimeout() != null || requestConfig.getConnectTimeout() != null) {
            OkHttpClient.Builder newBuilder = client.newBuilder();
            if (requestConfig.getTimeout() != null) {
                newBuilder.readTimeout(requestConfig.getTimeout().longValue(), TimeUnit.MILLISECONDS);
                newBuilder.writeTimeout(requestConfig.getTimeout().longValue(), TimeUnit.MILLISECONDS);
            } else {
                newBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
                newBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS);
            }
            if (requestConfig.getConnectTimeout() != null) {
                newBuilder.connectTimeout(requestConfig.getConnectTimeout().longValue(), TimeUnit.MILLISECONDS);
            } else {
                newBuilder.connectTimeout(3000, TimeUnit.MILLISECONDS);
            }
            // The derived client serves this call only, so its timeouts do not carry over to later
            // calls on this station that set none.
            callClient = newBuilder.build();
        }
        stationCargo.okHttpCall = callClient.newCall(stationCargo.okHttpRequest);
        return true;
    }
}
