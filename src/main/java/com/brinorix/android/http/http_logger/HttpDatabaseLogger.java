/*
 * Persists HTTP request and response logs to a local database and prunes old records on every
 * write. A request write inserts a new row keyed by the request's id. A response write looks that
 * row up by the same id and fills in end time, code, duration and response json, or inserts a
 * complete row if none is found. Both writes go through the HttpLogDatabaseGateway singleton.
 * Whether or not anything was logged, both then trigger the fifteen-day log cleanup and the
 * thirty-day test-record cleanup.
 */
package com.brinorix.android.http.http_logger;

import com.brinorix.android.http.http_test.database.HttpTestDatabaseGateway;
import com.brinorix.android.http.log.JsonHttpLogger;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.HttpResponse;

import java.util.List;

/**
 * Lazily created on the first getInstance call and then shared by all callers; the private
 * constructor leaves getInstance as the only way to obtain it.
 */
public class HttpDatabaseLogger {
    private static HttpDatabaseLogger instance;

    public static HttpDatabaseLogger getInstance() {
        if (instance == null) {
            instance = new HttpDatabaseLogger();
        }
        return instance;
    }

    private HttpDatabaseLogger() {

    }

    /**
     * Logs only when a config is given, its database-log flag is set and json is non-null.
     * startTime becomes epoch milliseconds of the request's Date, or 0 when the request has none.
     */
    public void write(HttpRequest httpRequest, String json, HttpRequestConfig httpRequestConfig) {
        if (httpRequestConfig != null && httpRequestConfig.isDatabaseLog() && json != null) {
            HttpLogDatabaseGateway.getInstance().insert(
                    HttpLogEntity.newBuilder()
                            .requestId(httpRequest.getId())
                            .startTime(httpRequest.getDate() != null ? httpRequest.getDate().getTime() : 0)
                            .request(json)
                            .tag(httpRequest.getTag())
                            .url(httpRequest.getUrl())
                            .build()
            );
        }
        HttpLogDatabaseGateway.getInstance().deleteMoreThanFifteenDays();
        HttpTestDatabaseGateway.getInstance().deleteMoreThanThirtyDays();
    }

    /**
     * The response is matched to the earlier request row through httpResponse.request's id, so the
     * request object must be the one passed to the request-side write.
     */
    public <K> void write(HttpResponse<K> httpResponse, String json, HttpRequestConfig httpRequestConfig) {
        if (httpRequestConfig != null && httpRequestConfig.isDatabaseLog() && json != null) {
            HttpRequest httpRequest = httpResponse.request;
            HttpLogEntity httpLogEntity = HttpLogDatabaseGateway.getInstance().findId(httpRequest.getId());
            // When a row exists it is updated in place, keeping its id, startTime and request
            // json.
            if (httpLogEntity != null) {
                httpLogEntity.setEndTime(httpResponse.date != null ? httpResponse.date.getTime() : 0);
                httpLogEntity.setCode(httpResponse.httpCode);
                httpLogEntity.setDuration(httpResponse.duration);
                httpLogEntity.setResponse(json);
                HttpLogDatabaseGateway.getInstance().update(httpLogEntity);
            } else {
                // When no row with that request id exists, the request json is rebuilt through
                // JsonHttpLogger from the request and config. The inserted row then still carries
                // both the request and the response.
                HttpLogDatabaseGateway.getInstance().insert(
                        HttpLogEntity.newBuilder()
                                .requestId(httpRequest.getId())
                                .startTime(httpRequest.getDate() != null ? httpRequest.getDate().getTime() : 0)
                                .request(JsonHttpLogger.getInstance().write(httpRequest, httpRequestConfig))
                                .url(httpRequest.getUrl())
                                .tag(httpRequest.getTag())
                                .endTime(httpResponse.date != null ? httpResponse.date.getTime() : 0)
                                .code(httpResponse.httpCode)
                                .duration(httpResponse.duration)
                                .response(json)
                                .build()
                );
            }
        }
        HttpLogDatabaseGateway.getInstance().deleteMoreThanFifteenDays();
        HttpTestDatabaseGateway.getInstance().deleteMoreThanThirtyDays();
    }

    /**
     * Returns rows whose tag equals the given tag, or an empty list when the gateway has no
     * database.
     */
    public List<HttpLogEntity> findTag(String tag) {
        return HttpLogDatabaseGateway.getInstance().findTag(tag);
    }
}
