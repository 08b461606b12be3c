/*
 * Runs the cargo's Call synchronously and copies the outcome into the cargo's response: start
 * date, status code, response headers, and the headers and body length of the request that finally
 * went out. An I/O failure is stored as a code plus an error message rather than thrown. The Call
 * must already be on the cargo, and the method always returns true.
 */
package com.melvenex.canteen.okhttp.station;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpResponseMakeStation extends HttpStation {

    @Override
    public boolean doStationWork(OkHttpStationCargo stationCargo) {
        // Stamped before execute, so it records when the call began.
        stationCargo.response.finalRequestDate = new Date();
        Response okHttpResponse = null;
        try {
            okHttpResponse = stationCargo.okHttpCall.execute();
            stationCargo.okHttpResponse = okHttpResponse;
        } catch (IOException e) {
            // SSL failures give -2, timeouts 408 and any other I/O error 400; e.g. a
            // SocketTimeoutException yields 408.
            if (e instanceof SSLException) {
                stationCargo.response.httpCode = -2;
            } else if (e instanceof SocketTimeoutException) {
                stationCargo.response.httpCode = 408;
            } else {
                stationCargo.response.httpCode = 400;
            }

            String message = e.getMessage();
            message = message == null ? "IOException!" : message;
            stationCargo.response.error(message);
        }

        // Still null after an exception, so a failed call keeps the code set above.
        if (okHttpResponse != null) {
            stationCargo.response.httpCode = okHttpResponse.code();
            stationCargo.response.headers = convert(okHttpResponse.headers());

            // This is the request as sent after interceptors and redirects, which can differ from
            // okHttpRequest.
            Request finalRequest = okHttpResponse.request();
            if (finalRequest == null) {
                finalRequest = stationCargo.okHttpRequest;
            }
            if (finalRequest != null) {
                stationCargo.response.finalRequestHeaders = toMap(finalRequest.headers());
            }
            if (finalRequest != null && finalRequest.body() != null) {
                try {
                    // contentLength is -1 when the length is unknown.
                    stationCargo.response.finalRequestLength = finalRequest.body().contentLength();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }


    /**
     * A repeated header name keeps its last value, as later puts overwrite earlier ones.
     */
    private Map<String, String> convert(Headers headers) {
        Map<String, String> map = new HashMap<>();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                String name = headers.name(i);
                String value = headers.value(i);
                map.put(name, value);
            }
        }
        return map;
    }

    /**
     * headers.get returns the last value of a name, so repeated names also keep only their last
     * value.
     */
    private Map<String, String> toMap(Headers headers) {
        Map<String, String> map = new HashMap<>();
        if (headers != null && headers.size() > 0) {
            for (int i = 0; i < headers.size(); i++) {
                String key = headers.name(i);
                String value = headers.get(key);
                map.put(key, value);
            }
        }
        return map;
    }
}
