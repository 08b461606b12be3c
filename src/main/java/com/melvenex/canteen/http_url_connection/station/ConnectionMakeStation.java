/*
 * Opens the connection for the parsed URL and stores it in the cargo. A null connection, meaning
 * the open failed, stops the chain.
 */
package com.melvenex.canteen.http_url_connection.station;

import com.brinorix.android.http.response.RawHttpResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ConnectionMakeStation extends HttpStation {

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) cargo.url.openConnection();
            // Disables response caching for this connection.
            connection.setUseCaches(false);
        } catch (IOException e) {
            String message = e.getMessage();
            if (message == null) {
                message = "Cannot open connection!";
            }
            RawHttpResponse response = cargo.response;
            // The IOException message, or a fallback text when it has none, is recorded as the
            // response error.
            response.error(message);
        }

        cargo.connection = connection;
        return connection != null;
    }
}
