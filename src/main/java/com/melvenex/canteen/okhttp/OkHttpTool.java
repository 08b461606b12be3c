/*
 * Legacy HttpTool kept on top of OkHttp. It maps the old request and response types onto the newer
 * http package: image and byte downloads use fixed timeouts, and posts convert the legacy request
 * into a new request plus config, run it through the inherited request method and copy the result
 * back into a legacy response. The constructor marks the Authorization header, the password and
 * token params and the jwtToken response field as sensitive in the global config. Several setters
 * map old settings to the new config or client, and setImageClient does nothing.
 */
package com.melvenex.canteen.okhttp;

import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.HttpRequestListener;
import com.melvenex.canteen.http.LogFormat;
import com.melvenex.canteen.http.ResponseCopyTool;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http_api.HttpTool;
import com.melvenex.canteen.http_api.response.BitmapResponse;
import com.melvenex.canteen.http_api.response.ByteArrayResponse;
import com.melvenex.canteen.http_api.response.StringResponse;

import java.util.Map;

import okhttp3.OkHttpClient;

@Deprecated
public class OkHttpTool extends OkHttp implements HttpTool {
    private HttpRequestListener listener;

    public OkHttpTool() {
        // Sensitive names are set once for the whole instance.
        super(HttpRequestConfig.create()
                .sensitiveHeader("Authorization")
                .sensitiveParam("password")
                .sensitiveParam("token")
                .sensitiveResponse("jwtToken")
                .build());
    }

    @Override
    public BitmapResponse downloadImage(String url) {
        // Images and byte downloads use a 60000 ms timeout and a 5000 ms connect timeout for this
        // call only.
        com.melvenex.canteen.http.response.BitmapResponse response = super.getBitmap(
                HttpRequest.create().url(url).build(),
                HttpRequestConfig.create()
                        .timeout(60000L)
                        .connectTimeout(5000L)
                        .build()
        );
        // The response in the new http package is copied into a new legacy BitmapResponse, so
        // callers keep the old type.
        return ResponseCopyTool.copyFromTo(response, new BitmapResponse());
    }

    @Override
    public ByteArrayResponse readBytes(String url) {
        com.melvenex.canteen.http.response.ByteArrayResponse response = super.getBytes(
                HttpRequest.create().url(url).build(),
                HttpRequestConfig.create()
                        .timeout(60000L)
                        .connectTimeout(5000L)
                        .build()
        );
        return ResponseCopyTool.copyFromTo(response, new ByteArrayResponse());
    }

    @Override
    public StringResponse post(String url, Map<String, String> queryMap) {
        // Wraps the URL and query map in a legacy request, then takes the same path as post with a
        // full legacy request.
        return this.post(
                new com.melvenex.canteen.http_api.request.HttpRequest.Builder()
                        .url(url)
                        .queries(queryMap)
                        .build()
        );
    }

    @Override
    public StringResponse post(com.melvenex.canteen.http_api.request.HttpRequest legacyRequest) {
        com.melvenex.canteen.http.request.HttpRequest request = convertToRequest(legacyRequest);
        HttpRequestConfig config = convertToConfig(legacyRequest);
        com.melvenex.canteen.http.response.StringResponse response = super.request(request, config);
        // The listener sees the new response type before it is copied into the legacy
        // StringResponse that is returned.
        if (listener != null) listener.onFinish(response);
        return ResponseCopyTool.copyFromTo(response, new StringResponse());
    }

    public void setListener(HttpRequestListener listener) {
        this.listener = listener;
    }

    @Deprecated
    public void setLogFormat(LogFormat logFormat) {
        // The log format is merged into the existing global config, so other global settings stay
        // in place.
        super.mergeConfig(
                HttpRequestConfig.create()
                        .logFormat(convert(logFormat))
                        .build()
        );
    }

    @Deprecated
    public void setNormalRequestClient(OkHttpClient client) {
        // Replaces the client used for every request, downloads included, since one shared client
        // serves them all.
        super.setClient(client);
    }

    @Deprecated
    public void setImageClient(OkHttpClient client) {

    }

    /**
     * Only TABLE and JSON are mapped by name; any other value falls back to JSON.
     */
    private com.melvenex.canteen.http.log.LogFormat convert(LogFormat logFormat) {
        switch (logFormat) {
            case TABLE:
                return com.melvenex.canteen.http.log.LogFormat.TABLE;
            case JSON:
                return com.melvenex.canteen.http.log.LogFormat.JSON;
            default:
                return com.melvenex.canteen.http.log.LogFormat.JSON;
        }
    }

    /**
     * A timeout of -1 means not set, so the builder's default stays; the log flag and max log
     * length are always copied, for example a legacy timeout of -1 with connect timeout 2000 sets
     * only the connect timeout.
     */
    private HttpRequestConfig convertToConfig(com.melvenex.canteen.http_api.request.HttpRequest legacyRequest) {
        HttpRequestConfig.Builder builder = HttpRequestConfig.create();
        if (legacyRequest.getTimeout() != -1) builder.timeout(legacyRequest.getTimeout());
        if (legacyRequest.getConnectTimeout() != -1) builder.connectTimeout(legacyRequest.getConnectTimeout());

        builder.log(legacyRequest.needLog());
        builder.maxResponseLength(legacyRequest.getMaxLogLength());
        return builder.build();
    }

    /**
     * Every converted request is sent as POST, whatever the legacy request holds.
     */
    private com.melvenex.canteen.http.request.HttpRequest convertToRequest(com.melvenex.canteen.http_api.request.HttpRequest legacyRequest) {
        com.melvenex.canteen.http.request.HttpRequest.Builder builder = com.melvenex.canteen.http.request.HttpRequest.create();
        builder.url(legacyRequest.getUrl());
        builder.params(legacyRequest.getParams());
        builder.headers(legacyRequest.getHeaders());
        builder.files(legacyRequest.getFiles());
        builder.images(legacyRequest.getImages());
        builder.httpMethod(HttpMethod.POST);
        return builder.build();
    }
}
