/*
 * Applies the config's read and connect timeouts in milliseconds. When a value is null it falls
 * back to 10 seconds for reading and 3 seconds for connecting.
 */
package com.melvenex.canteen.http_url_connection.station;

import com.melvenex.canteen.http.request.HttpRequestConfig;

import java.net.HttpURLConnection;

public class SetTimeoutStation extends HttpStation {

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        HttpURLConnection connection = cargo.connection;
        HttpRequestConfig config = cargo.config;

        // A configured 0 means no timeout, as HttpURLConnection defines it.
        if (config.getTimeout() != null) {
            //read timeout
            connection.setReadTimeout(config.getTimeout());
        } else {
            connection.setReadTimeout(10000);
        }

        if (config.getConnectTimeout() != null) {
            //connect timeout
            connection.setConnectTimeout(config.getConnectTimeout());
        } else {
            connection.setConnectTimeout(3000);
        }
        return true;
    }
}
