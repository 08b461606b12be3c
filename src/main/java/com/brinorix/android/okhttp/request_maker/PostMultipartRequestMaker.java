/*
 * Builds a multipart/form-data request for POST or PUT on top of the headers and URL set by the
 * base maker. Each param becomes a plain form field. Each HttpPart becomes a field that carries a
 * file name, a content type and its content.
 */
package com.brinorix.android.okhttp.request_maker;

import com.brinorix.android.http.HttpMethod;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.request.params.Param;
import com.brinorix.android.http.request.parts.HttpPart;

import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostMultipartRequestMaker extends BaseRequestMaker {

    @Override
    public Request makeRequest(HttpUrl httpUrl, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        Request request = super.makeRequest(httpUrl, httpRequest, httpRequestConfig);

        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
        // FORM sets multipart/form-data as the body type; without this call the builder defaults
        // to multipart/mixed.
        multiBuilder.setType(MultipartBody.FORM);
        if (httpRequest != null && httpRequest.getParams() != null) {
            Set<Map.Entry<String, Param>> entries = httpRequest.getParams().entrySet();
            for (Map.Entry<String, Param> entry : entries) {
                // Only null keys and null Params are skipped here.
                if (entry.getKey() != null && entry.getValue() != null) {
                    multiBuilder.addFormDataPart(entry.getKey(), entry.getValue().asParam());
                }
            }
        }
        if (httpRequest != null && httpRequest.getParts() != null && httpRequest.getParts().size() > 0) {
            for (HttpPart part : httpRequest.getParts()) {
                String fileName = part.getFileName();
                String partContentType = part.getContentType();
                // A null content type leaves the part without a Content-Type of its own.
                RequestBody requestBody = RequestBody.create(part.getContent(),
                        partContentType == null ? null : MediaType.parse(partContentType));
                multiBuilder.addFormDataPart(part.getName(), fileName, requestBody);
            }
        }

        Request.Builder builder = request.newBuilder();
        if (httpRequest != null) {
            // MultipartBody.Builder.build() throws IllegalStateException when no field or part was
            // added, and OkHttpRequestMakeStation turns that into a bad-request error. Other
            // methods leave OkHttp's default GET.
            if (httpRequest.getMethod() == HttpMethod.POST) {
                builder.post(multiBuilder.build());
            } else if (httpRequest.getMethod() == HttpMethod.PUT) {
                builder.put(multiBuilder.build());
            }
        }
        return builder.build();
    }
}
