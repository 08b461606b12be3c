/*
 * Station that gives the Apache request its own RequestConfig when the call's config sets a read
 * or connect timeout, and otherwise leaves the client defaults in place.
 */
package com.melvenex.canteen.http_client_api23.station;

import com.melvenex.canteen.http.request.HttpRequestConfig;

import cz.msebera.android.httpclient.client.config.RequestConfig;

public class ChangeApacheRequestConfigStation extends HttpStation {
    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        if (cargo.config.getTimeout() != null ||
                cargo.config.getConnectTimeout() != null) {
            cargo.apacheRequest.setConfig(toApacheConfig(cargo.config));
        }
        return true;
    }

    private RequestConfig toApacheConfig(HttpRequestConfig config) {
        RequestConfig.Builder builder = RequestConfig.custom();
        // Each unset value falls back to the client defaults: for example, a connect timeout of
        // 5000 with no read timeout gives 5000, 10000 and 10000.
        if (config.getConnectTimeout() != null) {
            builder.setConnectTimeout(config.getConnectTimeout().intValue());
        } else {
            builder.setConnectTimeout(3000);
        }
        if (config.getTimeout() != null) {
            // The single read timeout sets both the wait for a pooled connection and the socket
            // read timeout.
            builder.setConnectionRequestTimeout(config.getTimeout().intValue());
            builder.setSocketTimeout(config.getTimeout().intValue());
        } else {
            builder.setConnectionRequestTimeout(10000);
            builder.setSocketTimeout(10000);
        }
        return builder.build();
    }
}
