/*
 * Reads the HTTP status code into the response, which sends the request if it has not gone out
 * yet. On failure it records the error message and maps two kinds of error to codes.
 */
package com.melvenex.canteen.http_url_connection.station;

import com.brinorix.android.http.response.RawHttpResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public class HttpCodeMakeStation extends HttpStation {

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        RawHttpResponse response = cargo.response;
        HttpURLConnection connection = cargo.connection;

        try {
            response.httpCode = connection.getResponseCode();
        } catch (IOException e) {
            String message = e.getMessage();
            // -2 marks a failed host name check, detected from the exception text.
            if (message != null && message.contains("HTTPS hostname wrong")) {
                //ssl失败
                response.httpCode = -2;
            }
            // A socket timeout is reported as 408.
            if (e instanceof SocketTimeoutException) {
                response.httpCode = 408;
            }
            if (message == null) {
                message = "Cannot getResponseCode!";
            }
            response.error(message);
        }

        // Continues even on failure, so the later stations can still collect the error stream and
        // headers.
        return true;
    }
}
