/*
 * Builds a multipart/form-data POST or PUT on top of the base maker's request. Each params entry
 * with a non-null key and value becomes a text part. Each HttpPart with a file name then becomes a
 * file part, whose media type string HttpPart derives with the MimeDetector passed to the
 * constructor. Other methods leave the base request unchanged.
 */
package com.melvenex.canteen.okhttp.request_maker;

import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.MimeDetector;
import com.melvenex.canteen.http.request.HttpPart;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostMultipartRequestMaker extends BaseRequestMaker {

    private MimeDetector mimeDetector;

    public PostMultipartRequestMaker(MimeDetector mimeDetector) {
        this.mimeDetector = mimeDetector;
    }

    @Override
    public Request makeRequest(HttpUrl url, HttpRequest httpRequest, HttpRequestConfig config) {
        Request request = super.makeRequest(url, httpRequest, config);

        MultipartBody.Builder formBuilder = new MultipartBody.Builder();

        if (httpRequest != null && httpRequest.getParams() != null) {
            for (Map.Entry<String, String> entry : httpRequest.getParams().entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    formBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }

        if (httpRequest != null && httpRequest.getParts() != null && httpRequest.getParts().size() > 0) {
            for (HttpPart part : httpRequest.getParts()) {
                // Parts without a file name are not sent at all.
                if (part.getFileName() != null) {
                    // If MediaType.parse cannot read the type string it returns null, and the part
                    // goes out without a Content-Type.
                    RequestBody requestBody = RequestBody.create(MediaType.parse(part.getContentType(mimeDetector)), part.getContent());
                    MultipartBody.Part bodyPart = MultipartBody.Part.createFormData(part.getName(), part.getFileName(), requestBody);
                    formBuilder.addPart(bodyPart);
                }
            }
        }
        // Without this the builder would default to multipart/mixed.
        formBuilder.setType(MediaType.get("multipart/form-data"));
        Request.Builder builder = request.newBuilder();
        if (httpRequest != null) {
            // MultipartBody.Builder.build throws IllegalStateException when no part was added,
            // e.g. a POST with empty params and no named parts.
            if (httpRequest.getMethod() == HttpMethod.POST) {
                builder.post(formBuilder.build());
            } else if (httpRequest.getMethod() == HttpMethod.PUT) {
                builder.put(formBuilder.build());
            }
        }
        return builder.build();
    }
}
