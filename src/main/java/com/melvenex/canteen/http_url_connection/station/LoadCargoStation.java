/*
 * Starts the chain by putting the request and its config into the cargo and creating the response
 * object that the other stations fill in.
 */
package com.melvenex.canteen.http_url_connection.station;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.RawHttpResponse;

public class LoadCargoStation extends HttpStation {

    private HttpRequest request;

    private HttpRequestConfig config;

    public LoadCargoStation(HttpRequest request, HttpRequestConfig config) {
        this.request = request;
        this.config = config;
    }

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        cargo.request = request;
        cargo.config = config;

        // Must run first, because later stations, including those that report errors, assume
        // cargo.response exists.
        cargo.response = new RawHttpResponse();
        return true;
    }
}
