/*
 * Runs one HTTP request through a fixed chain of stations that share a single cargo object. The
 * Builder collects the client, request maker, listener, request and config; execute links the
 * stations, starting with URL check and parse, then building the OkHttp request and Call, then
 * execution start, response, input stream and execution end, and runs the chain from its first
 * station. The result is the RawHttpResponse placed in the cargo before the chain starts, filled
 * in by whichever stations run.
 */
package com.melvenex.canteen.okhttp;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.RawHttpResponse;
import com.melvenex.canteen.okhttp.request_maker.RequestMaker;
import com.melvenex.canteen.okhttp.station.CallMakeStation;
import com.melvenex.canteen.okhttp.station.ExecuteEndStation;
import com.melvenex.canteen.okhttp.station.ExecuteStartStation;
import com.melvenex.canteen.okhttp.station.HttpStation;
import com.melvenex.canteen.okhttp.station.InputStreamMakeStation;
import com.melvenex.canteen.okhttp.station.OkHttpRequestMakeStation;
import com.melvenex.canteen.okhttp.station.OkHttpResponseMakeStation;
import com.melvenex.canteen.okhttp.station.OkHttpStationCargo;
import com.melvenex.canteen.okhttp.station.UrlCheckStation;
import com.melvenex.canteen.okhttp.station.UrlParseStation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpExecutor {
    private OkHttpClient client;
    private HttpExecuteListener executeListener;
    private RequestMaker requestMaker;
    private HttpRequest httpRequest;
    private HttpRequestConfig httpRequestConfig;

    private OkHttpExecutor() {
    }

    public RawHttpResponse execute() {
        // The chain is kept only through its first station: next() is chained on each return
        // value, so only urlCheck is needed to start the run.
        HttpStation urlCheck = new UrlCheckStation(httpRequest.getUrl());
        urlCheck.next(new UrlParseStation(httpRequest.getUrl()))
                .next(new OkHttpRequestMakeStation(requestMaker))
                .next(new CallMakeStation(client))
                .next(new ExecuteStartStation(httpRequest.getOriginUrl(), executeListener))
                .next(new OkHttpResponseMakeStation())
                .next(new InputStreamMakeStation())
                .next(new ExecuteEndStation(httpRequest.getOriginUrl(), executeListener));
        // The cargo carries request, config and response from station to station; the response is
        // created here so that a non-null object is returned even if the chain stops early.
        OkHttpStationCargo stationCargo = new OkHttpStationCargo();
        stationCargo.request = httpRequest;
        stationCargo.config = httpRequestConfig;
        stationCargo.response = new RawHttpResponse();
        urlCheck.start(stationCargo);
        // The same response object put in the cargo is returned, with whatever the stations wrote
        // into it.
        return stationCargo.response;
    }

    /**
     * build copies each field as set; any field left unset stays null in the executor.
     */
    public static class Builder {
        private OkHttpClient client;
        private HttpExecuteListener executeListener;
        private RequestMaker requestMaker;
        private HttpRequest httpRequest;
        private HttpRequestConfig httpRequestConfig;

        public Builder client(OkHttpClient client) {
            this.client = client;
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

        public Builder request(HttpRequest request) {
            this.httpRequest = request;
            return this;
        }

        public Builder requestConfig(HttpRequestConfig httpRequestConfig) {
            this.httpRequestConfig = httpRequestConfig;
            return this;
        }

        public OkHttpExecutor build() {
            OkHttpExecutor executor = new OkHttpExecutor();
            executor.client = client;
            executor.requestMaker = requestMaker;
            executor.executeListener = executeListener;
            executor.httpRequest = httpRequest;
            executor.httpRequestConfig = httpRequestConfig;
            return executor;
        }
    }

    /**
     * Called around the execution stages of a request with the origin URL, first with the Call
     * about to run and then with the OkHttp Response.
     */
    public interface HttpExecuteListener {
        void beforeExecute(String url, Call call);

        void afterExecuted(String url, Response okHttpResponse);
    }
}
