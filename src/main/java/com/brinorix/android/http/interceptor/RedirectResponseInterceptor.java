/*
 * Follows 301, 302 and 307 redirects when the config allows it, by resolving the Location header
 * against the current URL and resending through a copied executor. The hop count travels in an
 * X-BaseHttp-Redirect header on the resent request, because this class keeps no count between
 * calls. Authorization and Cookie are removed when the new URL has a different scheme, host or
 * port.
 */
package com.brinorix.android.http.interceptor;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;

import java.net.MalformedURLException;
import java.net.URL;

public class RedirectResponseInterceptor implements Interceptor {

    public static final int MAX_REDIRECT_TIME = 10;

    private static final String HTTP_HEADER_REDIRECT_TIME = "X-BaseHttp-Redirect";

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig config) {
        ByteArrayResponse response = executor.execute(httpRequest, config);
        if (isRedirect(response.httpCode)&&config.isFollowRedirect()) {
            int times = 0;
            try {
                // A missing or non-numeric header counts as zero hops.
                times = httpRequest.getHeaders()==null || httpRequest.getHeaders().get(HTTP_HEADER_REDIRECT_TIME)==null ? 0 : Integer.valueOf(httpRequest.getHeaders().get(HTTP_HEADER_REDIRECT_TIME));
            } catch (Exception e) {}
            // Example: a request with no header gives times 1 and is resent with "1"; a request
            // carrying "9" gives times 10, which fails the test, so its redirect response is
            // returned as it is. At most nine redirects are followed.
            if (++times < MAX_REDIRECT_TIME) {
                String newUrl = null;
                if (response.headers!=null) {
                    String str = response.headers.get("Location");
                    if (str!=null && str.length()>0) newUrl = resolveUrl(httpRequest.getUrl(), str);
                }
                if (newUrl!=null) {
                    // The origin check compares the URL before the rewrite with the new one, so it
                    // must run before the builder replaces the URL.
                    boolean sameOrigin = isSameOrigin(httpRequest.getUrl(), newUrl);
                    httpRequest = httpRequest.newBuilder()
                            .url(newUrl)
                            .header(HTTP_HEADER_REDIRECT_TIME, String.valueOf(times))
                            .build();
                    if (!sameOrigin) {
                        httpRequest = httpRequest.newBuilder()
                                .removeHeader("Authorization")
                                .removeHeader("Cookie")
                                .build();
                    }
                    return executor.copy().execute(httpRequest, config);
                }
            }
        }
        return response;
    }

    /**
     * A URL that cannot be parsed gives false, so the credential headers are removed in that case
     * too.
     */
    private boolean isSameOrigin(String originUrl, String newUrl) {
        try {
            URL origin = new URL(originUrl);
            URL target = new URL(origin, newUrl);
            return origin.getProtocol().equalsIgnoreCase(target.getProtocol())
                    && origin.getHost().equalsIgnoreCase(target.getHost())
                    && effectivePort(origin) == effectivePort(target);
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private String resolveUrl(String originUrl, String location) {
        try {
            return new URL(new URL(originUrl), location).toString();
        } catch (MalformedURLException e) {
            return location;
        }
    }

    private int effectivePort(URL url) {
        return url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
    }

    private boolean isRedirect(int httpCode) {
        // Other codes, such as 303 or 308, are returned as they are.
        return httpCode==301 || httpCode==302 || httpCode==307;
    }

}
