/*
 * Executes the prepared Call synchronously and fills the caller's response. On an I/O failure it
 * maps the exception type to an error code and message. On success it copies the status, the
 * response headers, the headers of the request that was sent and the length of the sent body.
 */
package com.brinorix.android.okhttp.station;

import com.brinorix.android.http.response.HttpResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpResponseMakeStation extends HttpStation {
    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {
        // The date is stamped before execution starts.
        cargo.response.finalRequestDate = new Date();
        Call call = cargo.okHttpCall;
        Response response = null;
        try {
            // execute() blocks the current thread until the response headers arrive or an
            // IOException is thrown.
            response = call.execute();
            cargo.okHttpResponse = response;
        } catch (IOException e) {
            // SSLException and SocketTimeoutException are both IOExceptions with their own codes;
            // any other I/O failure falls to BAD_REQUEST.
            if (e instanceof SSLException) {
                cargo.response.httpCode = HttpResponse.SSL_ERROR;
            } else if (e instanceof SocketTimeoutException) {
                cargo.response.httpCode = HttpResponse.REQUEST_TIMEOUT;
            } else {
                cargo.response.httpCode = HttpResponse.BAD_REQUEST;
            }
            String message = e.getMessage();
            if (message == null) {
                message = "IOException!";
            }
            cargo.response.error(message);
        }

        // On failure the response stays null, so nothing below runs and the error code set above
        // remains.
        if (response != null) {
            cargo.response.httpCode = response.code();
            cargo.response.headers = convert(response.headers());
            Request httpRequest = response.request();
            if (httpRequest == null) {
                httpRequest = cargo.okHttpRequest;
            }
            if (httpRequest != null) {
                cargo.response.finalRequestHeaders = toMap(httpRequest.headers());
                if (httpRequest.body() != null) {
                    try {
                        // If the length cannot be read, the exception is printed and
                        // finalRequestLength is left as it was.
                        cargo.response.finalRequestLength = httpRequest.body().contentLength();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        // Returns true even after a failure, so later stations still run with a null
        // okHttpResponse.
        return true;
    }

    /**
     * A repeated header name keeps its last value because each put overwrites the previous one;
     * for example, two Set-Cookie lines a then b leave b.
     */
    private Map<String, String> convert(Headers headers) {
        Map<String, String> result = new HashMap<>();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                result.put(headers.name(i), headers.value(i));
            }
        }
        return result;
    }

    private Map<String, String> toMap(Headers headers) {
        Map<String, String> result = new HashMap<>();
        if (headers != null && headers.size() > 0) {
            for (int i = 0; i < headers.size(); i++) {
                String name = headers.name(i);
                // headers.get(name) returns the last value for the name, so repeated names also
                // collapse to one value here.
                String value = headers.get(name);
                result.put(name, value);
            }
        }
        return result;
    }
}
