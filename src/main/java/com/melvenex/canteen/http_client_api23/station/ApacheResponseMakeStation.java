/*
 * Station that executes the prepared Apache request with the shared client and stores the response
 * in the cargo, or stops the chain when execution fails.
 */
package com.melvenex.canteen.http_client_api23.station;

import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Date;

import javax.net.ssl.SSLException;

public class ApacheResponseMakeStation extends HttpStation {

    private CloseableHttpClient client;

    public ApacheResponseMakeStation(CloseableHttpClient client) {
        this.client = client;
    }

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        // Stamped just before sending, so it is set even when execution fails.
        cargo.response.finalRequestDate = new Date();
        CloseableHttpResponse apacheResponse = null;
        try {
            apacheResponse = client.execute(cargo.apacheRequest);
        } catch (IOException e) {
            // SSL failures get code -2, and connect or read timeouts get 408; other IO errors
            // leave the code unchanged. Every failure records the exception's message, or a fixed
            // text when the message is null.
            if (e instanceof SSLException) {
                cargo.response.httpCode = -2;
            } else if (e instanceof ConnectTimeoutException
                    || e instanceof SocketTimeoutException) {
                cargo.response.httpCode = 408;
            }
            String err = e.getMessage();
            if (err == null) {
                err = "HttpClient Execute Error";
            }
            cargo.response.error(err);
        }
        if (apacheResponse != null) {
            cargo.apacheResponse = apacheResponse;
            return true;
        }
        // Returning false ends the chain, so later stations that read apacheResponse never see it
        // null.
        return false;
    }
}
