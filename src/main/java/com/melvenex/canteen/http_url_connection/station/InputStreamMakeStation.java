/*
 * Fetches the response body stream and falls back to the error stream when the normal stream is
 * unavailable. Failures map to codes the same way as in HttpCodeMakeStation.
 */
package com.melvenex.canteen.http_url_connection.station;

import com.brinorix.android.http.response.RawHttpResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public class InputStreamMakeStation extends HttpStation {

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        RawHttpResponse response = cargo.response;
        HttpURLConnection connection = cargo.connection;

        try {
            response.inputStream = connection.getInputStream();
        } catch (IOException e) {
            String message = e.getMessage();
            if (message != null && message.contains("HTTPS hostname wrong")) {
                //ssl失败
                response.httpCode = -2;
            }
            if (e instanceof SocketTimeoutException) {
                response.httpCode = 408;
            }
            if (message == null) {
                message = "Cannot getInputStream!";
            }
            response.error(message);
        }

        // For 4xx and 5xx statuses, HttpURLConnection throws from getInputStream, and the error
        // stream holds the server's body. The error stream may itself be null when there is no
        // body.
        if (response.inputStream == null) {
            response.inputStream = connection.getErrorStream();
        }

        return true;
    }
}
