/*
 * Decides whether the request sends a body and, for form submissions, sets the matching
 * Content-Type. WriteRequestBodyStation tests the same conditions when it writes the body, so the
 * two must change together.
 */
package com.melvenex.canteen.http_url_connection.station;

import com.brinorix.android.http.HttpMethod;
import com.brinorix.android.http.request.HttpRequest;
import com.melvenex.canteen.http_url_connection.util.Utils;

import java.net.HttpURLConnection;

public class AddCustomerContentTypeHeader extends HttpStation {

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        HttpRequest request = cargo.request;
        HttpURLConnection connection = cargo.connection;

        // An explicit body turns on output, but this station sets no Content-Type for it.
        if (request.getBody() != null) {
            connection.setDoOutput(true);
        } else if ((request.getMethod() == HttpMethod.POST || request.getMethod() == HttpMethod.PUT)
                && (!Utils.isEmpty(request.getParams()) || !Utils.isEmpty(request.getParts()))) {
            connection.setDoOutput(true);

            if (Utils.isEmpty(request.getParts())) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            } else {
                // The generated boundary is kept in the cargo so the multipart writer uses the
                // same value as this header.
                String boundary = Utils.createBoundary();
                cargo.boundary = boundary;
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            }
        }
        return true;
    }
}
