/*
 * Mutable state passed along the station chain; each field is filled by an earlier station and
 * read by later ones.
 */
package com.melvenex.canteen.http_url_connection.station;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.RawHttpResponse;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpStationCargo {

    public URL url;

    public HttpURLConnection connection;

    public RawHttpResponse response;

    public HttpRequest request;

    public HttpRequestConfig config;

    /**
     * Set only for multipart requests, by AddCustomerContentTypeHeader.
     */
    public String boundary;
}
