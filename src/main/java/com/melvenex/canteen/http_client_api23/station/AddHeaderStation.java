/*
 * Station that copies every header in the request onto the Apache request and always lets the
 * chain continue.
 */
package com.melvenex.canteen.http_client_api23.station;

import com.melvenex.canteen.http.request.HttpRequest;

import cz.msebera.android.httpclient.client.methods.HttpRequestBase;

import java.util.Map;

public class AddHeaderStation extends HttpStation {
    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        setHeaders(cargo.apacheRequest, cargo.request);
        return true;
    }

    private void setHeaders(HttpRequestBase apacheBase, HttpRequest request) {
        if (!isEmpty(request.getHeaders())) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                // setHeader replaces any header of the same name already on the Apache request, so
                // each name ends up with a single value.
                apacheBase.setHeader(entry.getKey(), entry.getValue());
            }
        }
    }

    private boolean isEmpty(Map map) {
        return map == null || map.size() == 0;
    }
}
