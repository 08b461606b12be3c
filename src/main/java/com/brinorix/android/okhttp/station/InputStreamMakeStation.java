/*
 * Moves the OkHttp response body stream and status code into the caller's response, or records an
 * error when the response or its body is missing.
 */
package com.brinorix.android.okhttp.station;

import okhttp3.ResponseBody;

public class InputStreamMakeStation extends HttpStation {

    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {
        if (cargo.okHttpResponse != null) {
            ResponseBody body = cargo.okHttpResponse.body();
            if (body != null) {
                cargo.response.inputStream = body.byteStream();
                cargo.response.httpCode = cargo.okHttpResponse.code();
            } else {
                cargo.response.error("OkHttp Response Body is Null!");
            }

        } else {
            cargo.response.error("OkHttp Response is Null!");
        }
        // Returns true even after an error, so later stations still run.
        return true;
    }
}
