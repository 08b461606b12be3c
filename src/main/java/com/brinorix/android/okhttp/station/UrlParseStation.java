/*
 * Parses the trimmed URL with OkHttp's HttpUrl and stores it in the cargo, or stops the chain with
 * a bad-request error.
 */
package com.brinorix.android.okhttp.station;

import com.brinorix.android.http.response.HttpResponse;

import okhttp3.HttpUrl;

public class UrlParseStation extends HttpStation {
    private final String url;

    public UrlParseStation(String url) {
        this.url = url;
    }

    @Override
    public boolean doStationWork(OkHttpStationCargo stationCargo) {
        String realUrl = url.trim();
        HttpUrl httpUrl = null;
        try {
            httpUrl = HttpUrl.get(realUrl);
        } catch (Exception e) {
            // ignore
        }
        if (httpUrl == null) {
            stationCargo.response.httpCode = HttpResponse.BAD_REQUEST;
            stationCargo.response.error("URL有误:" + url);
            return false;
        } else {
            stationCargo.okHttpUrl = httpUrl;
            return true;
        }
    }
}
