/*
 * Contract for running a request with a given config and returning the raw HTTP response it
 * produced.
 */
package com.brinorix.android.http;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.RawHttpResponse;

public interface RawResponseMaker
{
    RawHttpResponse getInputStream(HttpRequest request, HttpRequestConfig config);
}
