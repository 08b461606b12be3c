/*
 * Rejects a null, empty or whitespace-only URL with a bad-request error and stops the chain; for
 * example, "  " trims to length 0 and fails.
 */
package com.brinorix.android.okhttp.station;

import com.brinorix.android.http.response.HttpResponse;

public class UrlCheckStation extends HttpStation {
    private final String url;

    public UrlCheckStation(String url) {
        this.url = url;
    }

    @Override
    public boolean doStationWork(OkHttpStationCargo stationCargo) {
        // Must run before UrlParseStation, which trims the URL without a null check.
        if (url == null || url.length() == 0 || url.trim().length() == 0) {
            stationCargo.response.httpCode = HttpResponse.BAD_REQUEST;
            stationCargo.response.error("URL不能为空:" + url);
            return false;
        } else {
            return true;
        }
    }
}
