/*
 * Ends the chain: it never calls the executor, but gets the raw response from RawResponseMaker,
 * reads the whole body into bytes, and fills a ByteArrayResponse with the status, headers, request
 * details, config, body and timing. For a status of 400 or higher, the body decoded as UTF-8 is
 * also added as an error.
 */
package com.brinorix.android.http.interceptor;

import com.brinorix.android.http.RawResponseMaker;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;
import com.brinorix.android.http.response.RawHttpResponse;
import com.brinorix.android.http.util.InputStreamUtil;
import com.brinorix.android.http.util.TimeTrackUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public class RawResponseInterceptor implements Interceptor {

    private final RawResponseMaker rawResponseMaker;

    public RawResponseInterceptor(RawResponseMaker rawResponseMaker) {
        this.rawResponseMaker = rawResponseMaker;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig config) {
        TimeTrackUtil timeTrackUtil = new TimeTrackUtil();
        timeTrackUtil.startTrack();
        RawHttpResponse rawHttpResponse = rawResponseMaker.getInputStream(httpRequest, config);
        InputStreamUtil converter = new InputStreamUtil();
        // readAndClose reads the stream to the end and closes it, so the whole body is in memory
        // before the response object is built.
        byte[] responseBytes = converter.readAndClose(rawHttpResponse.inputStream);

        ByteArrayResponse response = new ByteArrayResponse();
        response.httpCode = rawHttpResponse.httpCode;
        response.headers = rawHttpResponse.headers;
        response.finalRequestHeaders = rawHttpResponse.finalRequestHeaders;
        response.finalRequestDate = rawHttpResponse.finalRequestDate;
        response.finalRequestLength = rawHttpResponse.finalRequestLength;
        response.finalConfig = config;
        response.request = httpRequest;
        response.response = responseBytes;
        // A null body is counted as length 0 instead of throwing.
        response.contentLength = responseBytes!=null?responseBytes.length:0;
        response.date = new Date();
        response.errors(rawHttpResponse.getErrors());
        // Example: a 404 with body "not found" adds "not found" as an error; a 404 with no body
        // passes null to error().
        if (response.httpCode >= 400) {
            String error = null;
            if (responseBytes!=null) {
                try {
                    // String(byte[], String) declares UnsupportedEncodingException, so the catch
                    // is needed by the signature even though UTF-8 is always supported.
                    error = new String(responseBytes, StandardCharsets.UTF_8.name());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            response.error(error);
        }
        // The duration runs from before getInputStream to here, so it includes reading the whole
        // body.
        response.duration = timeTrackUtil.endTrack();
        return response;
    }

}
