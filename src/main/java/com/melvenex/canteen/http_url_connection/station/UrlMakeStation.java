/*
 * Parses the request's URL string. A malformed one records an error and returns false, which stops
 * the chain before any connection is opened.
 */
package com.melvenex.canteen.http_url_connection.station;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.response.RawHttpResponse;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlMakeStation extends HttpStation {

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        HttpRequest request = cargo.request;
        URL url = createUrl(request.getUrl());
        if (url != null) {
            cargo.url = url;
            return true;
        } else {
            RawHttpResponse response = cargo.response;
            response.error("Cannot create url!");
            return false;
        }
    }

    /**
     * Returns null instead of throwing, for example for a string with no scheme such as
     * "canteen/list".
     */
    private URL createUrl(String url){
        URL theUrl = null;

        try {
            theUrl = new URL(url);
        } catch (MalformedURLException e) {
            theUrl = null;
        }

        return theUrl;
    }
}
