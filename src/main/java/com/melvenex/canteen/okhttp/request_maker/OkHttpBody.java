/*
 * Adapts an HttpBody to OkHttp's RequestBody, passing its content type string and its content
 * through when OkHttp writes the request.
 */
package com.melvenex.canteen.okhttp.request_maker;

import com.melvenex.canteen.http.request.HttpBody;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class OkHttpBody extends RequestBody {

    private HttpBody httpBody;

    public OkHttpBody(HttpBody httpBody) {
        this.httpBody = httpBody;
    }

    @Override
    public MediaType contentType() {
        // A null type, or one MediaType.parse cannot read, gives a null MediaType.
        return httpBody.getContentType() == null ? null : MediaType.parse(httpBody.getContentType());
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try {
            sink.write(httpBody.getContent());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
        }
    }
}
