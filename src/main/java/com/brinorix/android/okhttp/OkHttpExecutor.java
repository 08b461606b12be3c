/*
 * Runs one HTTP request as a chain of stations that all work on a single OkHttpStationCargo. The
 * chain checks and parses the URL, builds the OkHttp request with the given RequestMaker, and
 * makes the Call from the normal or skip-HTTPS client. It then announces the start, builds the
 * response, extracts the stream and announces the end. The Builder collects clients, maker,
 * listener, request and per-request config. execute() then returns the RawHttpResponse that the
 * stations fill in. HttpExecuteListener lets the owner track each Call under the request's
 * original URL.
 */
package com.brinorix.android.okhttp;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.RawHttpResponse;
import com.brinorix.android.okhttp.request_maker.RequestMaker;
import com.brinorix.android.okhttp.station.CallMakeStation;
import com.brinorix.android.okhttp.station.ExecuteEndStation;
import com.brinorix.android.okhttp.station.ExecuteStartStation;
import com.brinorix.android.okhttp.station.HttpStation;
import com.brinorix.android.okhttp.station.InputStreamMakeStation;
import com.brinorix.android.okhttp.station.OkHttpRequestMakeStation;
import com.brinorix.android.okhttp.station.OkHttpResponseMakeStation;
import com.brinorix.android.okhttp.station.OkHttpStationCargo;
import com.brinorix.android.okhttp.station.UrlCheckStation;
import com.brinorix.android.okhttp.station.UrlParseStation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpExecutor {
    private RequestMaker requestMaker;
    private OkHttpClient client;
    private OkHttpClient skipHttpsClient;
    private HttpExecuteListener executeListener;
    private HttpRequest httpRequest;
    private HttpRequestConfig httpRequestConfig;

    private OkHttpExecutor() {
    }

    public RawHttpResponse execute() {
        // Stations are listed in running order. The URL is validated and parsed before any Request
        // exists, and the start notice follows Call creation so the listener receives the Call.
        HttpStation station = new UrlCheckStation(httpRequest.getUrl());
        station
                .next(new UrlParseStation(httpRequest.getUrl()))
                .next(new OkHttpRequestMakeStation(requestMaker))
                .next(new CallMakeStation(client, skipHttpsClient))
                .next(new ExecuteStartStation(httpRequest.getOriginUrl(), executeListener))
                .next(new OkHttpResponseMakeStation())
                .next(new InputStreamMakeStation())
                .next(new ExecuteEndStation(httpRequest.getOriginUrl(), executeListener));
        // The cargo starts with the request, the config and an empty response. The response object
        // created here is the one returned.
        OkHttpStationCargo cargo = new OkHttpStationCargo();
        cargo.request = httpRequest;
        cargo.config = httpRequestConfig;
        cargo.response = new RawHttpResponse();
        station.start(cargo);
        return cargo.response;
    }

    public static class Builder {

        private RequestMaker requestMaker;
        private OkHttpClient client;
        private OkHttpClient skipHttpsClient;
        private HttpExecuteListener executeListener;
        private HttpRequest httpRequest;
        private HttpRequestConfig httpRequestConfig;

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder skipHttpsClient(OkHttpClient skipHttpsClient) {
            this.skipHttpsClient = skipHttpsClient;
            return this;
        }

        public Builder requestMaker(RequestMaker requestMaker) {
            this.requestMaker = requestMaker;
            return this;
        }

        public Builder executeListener(HttpExecuteListener executeListener) {
            this.executeListener = executeListener;
            return this;
        }

        public Builder request(HttpRequest httpRequest) {
            this.httpRequest = httpRequest;
            return this;
        }

        public Builder requestConfig(HttpRequestConfig httpRequestConfig) {
            this.httpRequestConfig = httpRequestConfig;
            return this;
        }

        /**
         * Copies fields without validation, so anything not set stays null until a station uses
         * it.
         */
        public OkHttpExecutor build() {
            OkHttpExecutor executor = new OkHttpExecutor();
            executor.client = this.client;
            executor.skipHttpsClient = this.skipHttpsClient;
            executor.requestMaker = this.requestMaker;
            executor.executeListener = this.executeListener;
            executor.httpRequest = this.httpRequest;
            executor.httpRequestConfig = this.httpRequestConfig;
            return executor;
        }

    }

    public interface HttpExecuteListener {

        /**
         * Receives the original URL together with the Call about to run, so the owner can cancel
         * it by that URL.
         */
        void beforeExecute(String url, Call call);

        /**
         * Receives the same original URL once the response has been made, so the owner can drop
         * its record of the call.
         */
        void afterExecuted(String url, Response response);

    }
}
