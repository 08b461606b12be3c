/*
 * Last step of the interceptor chain: it calls no executor, but gets the raw stream from
 * RawResponseMaker, reads it fully into bytes and builds a ByteArrayResponse with the code,
 * headers, final request details, config, timing and errors. For HTTP codes of 400 and above, the
 * body is also decoded as UTF-8 and added as an error.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.RawResponseMaker;
import com.melvenex.canteen.http.byte_array_reader.StringReader;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.RawHttpResponse;
import com.melvenex.canteen.http.util.InputStreamUtil;
import com.melvenex.canteen.http.util.TimeTrackUtil;

import java.util.Date;

/**
 * 将请求执行到边界，从 {@link ByteArrayResponse#response} 可以获取到 response 的原始数据。
 */
public class RawResponseInterceptor implements Interceptor {

    private RawResponseMaker rawResponseMaker;

    public RawResponseInterceptor(RawResponseMaker rawResponseMaker) {
        this.rawResponseMaker = rawResponseMaker;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config) {
        TimeTrackUtil timeTrackUtil = new TimeTrackUtil();
        // Timing starts before the stream is fetched, so duration covers the network call, reading
        // the body and building the response.
        timeTrackUtil.startTrack();

        RawHttpResponse rawHttpResponse = rawResponseMaker.getInputStream(request, config);
        byte[] buffer = new InputStreamUtil().readAndClose(rawHttpResponse.inputStream);

        ByteArrayResponse httpResponse = new ByteArrayResponse();
        httpResponse.httpCode = rawHttpResponse.httpCode;
        httpResponse.headers = rawHttpResponse.headers;
        httpResponse.finalRequestHeaders = rawHttpResponse.finalRequestHeaders;
        httpResponse.finalRequestDate = rawHttpResponse.finalRequestDate;
        httpResponse.finalRequestLength = rawHttpResponse.finalRequestLength;

        httpResponse.finalConfig = config;

        httpResponse.request = request;
        httpResponse.response = buffer;
        // A null buffer gives a content length of 0.
        httpResponse.contentLength = buffer != null ? buffer.length : 0;
        httpResponse.date = new Date();
        httpResponse.errors(rawHttpResponse.getErrors());
        // The bytes stay in response even for an error code, so callers get both the raw body and
        // its decoded text among the errors.
        if (httpResponse.httpCode >= 400){
            String error = new StringReader().read(buffer);
            httpResponse.error(error);
        }
        httpResponse.duration = timeTrackUtil.endTrack();

        return httpResponse;
    }
}
