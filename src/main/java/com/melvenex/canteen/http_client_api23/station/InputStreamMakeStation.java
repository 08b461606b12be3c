/*
 * Station that copies the status code and the response entity's content stream into the returned
 * response.
 */
package com.melvenex.canteen.http_client_api23.station;

import java.io.IOException;

public class InputStreamMakeStation extends HttpStation {
    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        // The code is set before the stream is read, so it survives a failure there; errors are
        // recorded and the chain still continues.
        cargo.response.httpCode = cargo.apacheResponse.getStatusLine().getStatusCode();
        try {
            // Without an entity, inputStream is left as it was.
            if (cargo.apacheResponse.getEntity() != null) {
                cargo.response.inputStream = cargo.apacheResponse.getEntity().getContent();
            }
        } catch (IOException e) {
            String err = e.getMessage();
            if (err == null) {
                err = "HttpClient Get Entity Error";
            }
            cargo.response.error(err);
        } catch (UnsupportedOperationException e) {
            String err = e.getMessage();
            if (err == null) {
                err = "UnsupportedOperationException";
            }
            cargo.response.error(err);
        }
        return true;
    }
}
