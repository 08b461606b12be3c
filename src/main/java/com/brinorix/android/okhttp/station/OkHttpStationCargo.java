/*
 * Holds everything the station chain passes along for one request. It carries the caller's request
 * and config in, then the parsed URL, the built Request, the Call and the OkHttp Response, and
 * finally the response returned to the caller.
 */
package com.brinorix.android.okhttp.station;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.RawHttpResponse;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpStationCargo {

    public OkHttpStationCargo() {

    }

    // request
    // 进入的时候是用户request->request_maker->httpUrl
    public HttpRequest request;
    public HttpRequestConfig config;

    // url
    public HttpUrl okHttpUrl;

    // 生成的okhttp request -> call
    public Request okHttpRequest;
    /**
     * Set by CallMakeStation and executed by OkHttpResponseMakeStation.
     */
    public Call okHttpCall;

    // okhttp response
    public Response okHttpResponse;

    // 最后返回的response
    public RawHttpResponse response;
}
