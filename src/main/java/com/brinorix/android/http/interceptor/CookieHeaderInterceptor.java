/*
 * Before passing a request on, asks the CookieManager for the cookies that match the request URL
 * and adds them as one Cookie header, with the values joined by "; ". If the URL is rejected, the
 * lookup fails or the map comes back empty, no cookie is added and the request still goes on.
 */
package com.brinorix.android.http.interceptor;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookieHeaderInterceptor implements Interceptor {

    private final CookieManager cookieManager;

    public CookieHeaderInterceptor(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig config) {
        Map<String, String> newHeaders = getCookieHeadersFromManager(httpRequest.getUrl());

        httpRequest = httpRequest.newBuilder().headers(newHeaders).build();
        return executor.execute(httpRequest, config);
    }

    private Map<String, String> getCookieHeadersFromManager(String url) {
        Map<String, String> cookieHeaders = new HashMap<>();
        try {
            Map<String, List<String>> map = cookieManager.get(URI.create(url), new HashMap<String, List<String>>());
            if (map!=null && map.size()>0) {
                for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                    // Every entry is written under the same "Cookie" key, so when the map has
                    // several entries only the last entry's joined value is kept.
                    cookieHeaders.put("Cookie", joinCookies(entry.getValue()));
                }
                return cookieHeaders;
            }
        } catch (IOException | IllegalArgumentException e) {
            // On an IOException, or a URL that URI rejects, the map stays empty and the request
            // goes on without added cookies (the engine answers a bad URL).
            e.printStackTrace();
        }
        return cookieHeaders;
    }
    /**
     * Example: ["a=1", "b=2"] gives "a=1; b=2", and ["a=1"] gives "a=1" with no separator; an
     * empty list gives "".
     */
    private String joinCookies(List<String> cookieList) {
        StringBuilder builder = new StringBuilder();
        for (int i=0; i<cookieList.size(); i++) {
            builder.append(cookieList.get(i));
            if (i<cookieList.size()-1) builder.append("; ");
        }
        return builder.toString();
    }

}
