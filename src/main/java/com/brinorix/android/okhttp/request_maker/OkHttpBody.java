/*
 * Adapts an HttpBody to OkHttp's RequestBody, reading the content type, length and written bytes
 * from the wrapped body whenever OkHttp asks for them.
 */
package com.brinorix.android.okhttp.request_maker;

import com.brinorix.android.http.request.body.HttpBody;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class OkHttpBody extends RequestBody {
    private final HttpBody httpBody;

    public OkHttpBody(HttpBody httpBody) {
        this.httpBody = httpBody;
    }

    @Override
    public MediaType contentType() {
        String contentType = httpBody.getContentType();
        // A null content type yields a null MediaType, so no type is attached; MediaType.parse
        // also returns null for a malformed string.
        return contentType == null ? null : MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        try {
            // A failure while writing is printed and passed on to the call. Null content
            // writes nothing, matching the reported length of 0.
            byte[] content = httpBody.getContent();
            if (content != null) {
                bufferedSink.write(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    @Override
    public long contentLength() throws IOException {
        // getContent is called again here, separately from writeTo, so the reported length matches
        // the written bytes only if the body returns the same array each time.
        byte[] content = httpBody.getContent();
        if (content != null) {
            return content.length;
        }
        return 0;
    }
}
