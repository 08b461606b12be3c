/*
 * Mutable state handed to every station: the caller's request and config, the Apache request and
 * response built along the way, and the RawHttpResponse returned to the caller.
 */
package com.melvenex.canteen.http_client_api23.station;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.RawHttpResponse;

import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;

public class HttpStationCargo {

    public HttpRequestBase apacheRequest;
    public HttpRequest request;
    public RawHttpResponse response;
    public CloseableHttpResponse apacheResponse;
    public HttpRequestConfig config;
}
