/*
 * Builds an OkHttp request body by turning the request's params into a flat JSON object of string
 * members. It encodes the object once in the constructor and writes those same bytes on every
 * writeTo call.
 */
package com.brinorix.android.okhttp.request_maker;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.params.Param;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A JSON body made of the request's params: {"key": "value", ...}, sent as UTF-8.
 */
public class JsonBody extends RequestBody {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final byte[] content;

    public JsonBody(HttpRequest httpRequest) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, Param> entry : httpRequest.getParams().entrySet()) {
            // Entries with a null key or null Param are skipped; a Param whose value is null is
            // still added, and Gson stores it as a JSON null.
            if (entry.getKey() != null && entry.getValue() != null) {
                entry.getValue().addToJson(object, entry.getKey());
            }
        }
        // Encoding here fixes the byte count up front, so contentLength reports the exact size and
        // writeTo can run more than once.
        content = object.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public long contentLength() {
        // Counts UTF-8 bytes, not characters: {"a":"é"} is 9 characters but 10 bytes.
        return content.length;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        bufferedSink.write(content);
    }
}
