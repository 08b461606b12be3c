/*
 * Copies the response header fields from the connection into the response, converted by
 * Utils.toHeaders, and always lets the chain continue.
 */
package com.melvenex.canteen.http_url_connection.station;

import com.melvenex.canteen.http_url_connection.util.Utils;

public class CopyResponseHeaderStation extends HttpStation {

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        cargo.response.headers = Utils.toHeaders(cargo.connection.getHeaderFields());
        return true;
    }
}
