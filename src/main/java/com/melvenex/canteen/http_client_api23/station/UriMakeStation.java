/*
 * Station that parses the request URL into a URI for the Apache request. If the URL is malformed,
 * it records the parser's message and stops the chain.
 */
package com.melvenex.canteen.http_client_api23.station;

import com.melvenex.canteen.http.request.HttpRequest;

import java.net.URI;
import java.net.URISyntaxException;

public class UriMakeStation extends HttpStation {
    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        HttpRequest request = cargo.request;
        URI uri = null;
        try {
            uri = new URI(request.getUrl());
        } catch (URISyntaxException e) {
            String err = e.getMessage();
            if (err == null) {
                err = "URISyntaxException";
            }
            cargo.response.error(err);
        }
        if (uri != null) {
            cargo.apacheRequest.setURI(uri);
            return true;
        }
        // Returning false stops the chain before the request is sent.
        return false;
    }
}
