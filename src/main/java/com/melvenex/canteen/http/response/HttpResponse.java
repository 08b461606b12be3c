/*
 * Holds the outcome of one HTTP call: status code, typed body, sizes, timing, response headers,
 * and the request, config and headers finally sent. Errors go into a list that is created lazily
 * and can only be appended to or read through a read-only view.
 */
package com.melvenex.canteen.http.response;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HttpResponse<S> {
    public static final int SSL_ERROR = -2;
    public static final int BAD_REQUEST = 400;
    public static final int NOT_REQUEST = -1;
    public static final int REQUEST_TIMEOUT = 408;

    /**
     * Stays at NOT_REQUEST (-1) until a status is set; the negative constants are not real HTTP
     * statuses.
     */
    public int httpCode = NOT_REQUEST;
    public S response;
    public long contentLength;
    public long duration;
    public Date date;

    public HttpRequest request;

    @Deprecated
    public String errorMessage;
    public HttpRequestConfig finalConfig;
    private List<String> errors;
    public Map<String, String> headers; // responseHeaders
    public long finalRequestLength;
    public Map<String, String> finalRequestHeaders;
    public Date finalRequestDate;

    /**
     * Creates the list on first use, so every accessor sees a non-null list.
     */
    private List<String> thisErrors() {
        if (errors == null) errors = new ArrayList<>();
        return errors;
    }

    public void error(String message) {
        if (message != null && message.length() > 0) {
            // Splits on CRLF, so "a\r\nb" adds two entries; a null or empty message adds nothing.
            String[] msgs = message.split("\\r\\n");
            thisErrors().addAll(Arrays.asList(msgs));
        }
    }

    public List<String> getErrors() {
        // A read-only view over the live list, so errors added later still show through.
        return Collections.unmodifiableList(thisErrors());
    }

    public void errors(List<String> errors) {
        if (errors != null) thisErrors().addAll(errors);
    }
}
