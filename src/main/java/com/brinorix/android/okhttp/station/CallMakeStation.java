/*
 * Creates the OkHttp Call for the prepared request, picking one of two clients by the config's
 * skip-HTTPS flag. A client with per-request timeouts is derived only when the configured timeouts
 * differ from that client's own.
 */
package com.brinorix.android.okhttp.station;

import com.brinorix.android.http.request.HttpRequestConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CallMakeStation extends HttpStation {
    private final OkHttpClient httpsClient;
    private final OkHttpClient skipHttpsClient;

    public CallMakeStation(OkHttpClient httpsClient, OkHttpClient skipHttpsClient) {
        this.httpsClient = httpsClient;
        this.skipHttpsClient = skipHttpsClient;
    }

    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {
        HttpRequestConfig config = cargo.config;
        OkHttpClient baseHttpClient = config.isSkipHttps() ? skipHttpsClient : httpsClient;

        // For example, take a base client with read, write and connect at 10000 ms, a config
        // timeout of 15000 and a null connect timeout. The read check differs, so the derived
        // client gets read and write at 15000 while connect stays at 10000. When the values are
        // equal, the base client is reused unchanged.
        if (((config.getTimeout() != null && config.getTimeout() != baseHttpClient.readTimeoutMillis())
                || (config.getTimeout() != null && config.getTimeout() != baseHttpClient.writeTimeoutMillis()))
                || (config.getConnectTimeout() != null && config.getConnectTimeout() != baseHttpClient.connectTimeoutMillis())) {
            // newBuilder shares the base client's connection pool and dispatcher with the derived
            // client.
            OkHttpClient.Builder builder = baseHttpClient.newBuilder();
            if (config.getTimeout() != null) {
                builder.readTimeout(config.getTimeout(), TimeUnit.MILLISECONDS);
                builder.writeTimeout(config.getTimeout(), TimeUnit.MILLISECONDS);
            }
            if (config.getConnectTimeout() != null) {
                builder.connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS);
            }
            baseHttpClient = builder.build();
        }
        // Needs cargo.okHttpRequest, which OkHttpRequestMakeStation sets earlier in the chain.
        cargo.okHttpCall = baseHttpClient.newCall(cargo.okHttpRequest);
        return true;
    }
}
