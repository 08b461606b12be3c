/*
 * After the rest of the chain returns, takes the response's Set-Cookie value and stores it in the
 * CookieManager under the request URL, so a CookieHeaderInterceptor built with the same manager
 * can send it on later requests. The response itself is returned unchanged.
 */
package com.brinorix.android.http.interceptor;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookieResponseInterceptor implements Interceptor {

    private final CookieManager cookieManager;

    public CookieResponseInterceptor(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig config) {
        // The response goes to getCookieHeadersFromResponse even when it is null, because that
        // method checks for null itself.
        ByteArrayResponse response = executor.execute(httpRequest, config);
        Map<String, List<String>> cookieHeaders = getCookieHeadersFromResponse(response);
        // Nothing is stored when the response has no Set-Cookie value. An IOException from put, or
        // a URL that URI rejects, is dropped, and the response is still returned.
        if (cookieHeaders!=null && cookieHeaders.size()>0) {
            try {
                cookieManager.put(URI.create(httpRequest.getUrl()), cookieHeaders);
            } catch (IOException | IllegalArgumentException e) {}
        }
        return response;
    }

    private Map<String, List<String>> getCookieHeadersFromResponse(ByteArrayResponse response) {
        Map<String, List<String>> newHeaders = new HashMap<>();
        if (response!=null && response.headers!=null) {
            // Only one Set-Cookie value can be read here, since the headers map holds one string
            // per name; it is wrapped in a one-element list because CookieManager.put takes a list
            // of values for each header name.
            String cookieValue = response.headers.get("Set-Cookie");
            if (cookieValue!=null && cookieValue.length() > 0) {
                List<String> list = new ArrayList<>();
                list.add(cookieValue);
                newHeaders.put("Set-Cookie", list);
            }
        }
        return newHeaders;
    }

}
