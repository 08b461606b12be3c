/*
 * First station: it puts the request and config given at construction into the cargo and creates
 * the response that later stations fill in, so it must run before any other.
 */
package com.melvenex.canteen.http_client_api23.station;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.RawHttpResponse;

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
        cargo.response = new RawHttpResponse();
        return true;
    }
}
