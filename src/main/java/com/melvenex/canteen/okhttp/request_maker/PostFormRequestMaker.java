/*
 * Builds a URL-encoded form request: each params entry becomes a form field, and the form becomes
 * the body of a POST or PUT on top of the base maker's request.
 */
package com.melvenex.canteen.okhttp.request_maker;

import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostFormRequestMaker extends BaseRequestMaker {
    @Override
    public Request makeRequest(HttpUrl url, HttpRequest httpRequest, HttpRequestConfig config) {
        Request request = super.makeRequest(url, httpRequest, config);
        FormBody.Builder formBuilder = new FormBody.Builder();

        if (httpRequest != null && httpRequest.getParams() != null) {
            for (Map.Entry<String, String> entry : httpRequest.getParams().entrySet()) {
                // FormBody.Builder.add rejects nulls, so such entries are skipped; e.g. {a=1,
                // b=null} sends only a=1.
                if (entry.getKey() != null && entry.getValue() != null) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }

        Request.Builder builder = request.newBuilder();
        // For any other method, or a null HttpRequest, the built form is not attached and the base
        // request comes back unchanged.
        if (httpRequest != null) {
            if (httpRequest.getMethod() == HttpMethod.POST) {
                builder.post(formBuilder.build());
            } else if (httpRequest.getMethod() == HttpMethod.PUT) {
                builder.put(formBuilder.build());
            }
        }
        return builder.build();
    }
}
