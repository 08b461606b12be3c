/*
 * Runs the configured RequestMaker over the cargo's URL, HttpRequest and config and stores the
 * resulting Request. If building throws or yields null, it stops the chain with a bad-request
 * error.
 */
package com.brinorix.android.okhttp.station;

import com.brinorix.android.http.response.HttpResponse;
import com.brinorix.android.okhttp.request_maker.RequestMaker;

import okhttp3.Request;

public class OkHttpRequestMakeStation extends HttpStation {

    private final RequestMaker requestMaker;

    public OkHttpRequestMakeStation(RequestMaker requestMaker) {
        this.requestMaker = requestMaker;
    }

    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {
        Request request;
        try {
            request = requestMaker.makeRequest(cargo.okHttpUrl, cargo.request, cargo.config);
        } catch (RuntimeException e) {
            // A part that cannot be read (FileHttpPart) fails the request instead of the caller.
            cargo.response.httpCode = HttpResponse.BAD_REQUEST;
            cargo.response.error(e.getMessage());
            // Returning false stops the chain, so no call is created or executed.
            return false;
        }
        if (request == null) {
            cargo.response.httpCode = HttpResponse.BAD_REQUEST;
            cargo.response.error("OkHttp Request is Null!");
            return false;
        } else {
            cargo.okHttpRequest = request;
            return true;
        }
    }
}
