/*
 * Snapshots the request headers set on the connection into the response as a name-to-string map.
 * It must run before the body is written, because HttpURLConnection refuses getRequestProperties
 * once it is connected.
 */
package com.melvenex.canteen.http_url_connection.station;

import com.melvenex.canteen.http_url_connection.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CopyFinalRequestHeaderStation extends HttpStation {

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        cargo.response.finalRequestHeaders = toHeaders(cargo.connection.getRequestProperties());
        return true;
    }

    /**
     * Each header name maps to one string that joins all of its values.
     */
    private Map<String, String> toHeaders(Map<String, List<String>> fields) {
        Map<String, String> headers = new HashMap<>();

        if (!Utils.isEmpty(fields)) {
            Set<Map.Entry<String, List<String>>> entries = fields.entrySet();
            for (Map.Entry<String, List<String>> entry : entries) {
                headers.put(entry.getKey(), join(entry.getValue()));
            }
        }

        return headers;
    }

    /**
     * Joins the values with a bare comma; for example ["gzip", "br"] becomes "gzip,br", and an
     * empty list gives "".
     */
    private String join(List<String> values) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String s : values) {
            if (index > 0) {
                builder.append(",");
            }
            builder.append(s);
            index++;
        }
        return builder.toString();
    }
}
