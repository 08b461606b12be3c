/*
 * Prepares the request URL before the rest of the chain: trims it, keeps it if java.net.URL
 * accepts it, and otherwise tries it joined to baseUrl with one slash between them. A null URL
 * stops the chain with a BAD_REQUEST response that carries an error message. If neither form
 * parses, the trimmed URL goes on as it is.
 */
package com.brinorix.android.http.interceptor;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;
import com.brinorix.android.http.response.HttpResponse;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlCheckInterceptor implements Interceptor {

    private final String baseUrl;

    public UrlCheckInterceptor(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public ByteArrayResponse intercept(final Executor executor, HttpRequest httpRequest, HttpRequestConfig config) {
        String url = httpRequest.getUrl();
        if (url==null) return createIllegalUrlResponse();
        url = url.trim();
        url = getCompleteUrl(url);
        if (url==null) return createIllegalUrlResponse();

        // The request is rebuilt even when the URL is unchanged, so the next interceptor always
        // gets a trimmed URL.
        httpRequest = httpRequest.newBuilder().url(url).build();
        return executor.execute(httpRequest, config);
    }

    private ByteArrayResponse createIllegalUrlResponse() {
        ByteArrayResponse response = new ByteArrayResponse();
        response.httpCode = HttpResponse.BAD_REQUEST;
        response.error("请检查网络");
        return response;
    }

    private String getCompleteUrl(String originUrl) {
        if (isValid(originUrl)) return originUrl;
        String newUrl = fixObliqueStroke(originUrl);
        if (isValid(newUrl)) return newUrl;
        return originUrl;
    }

    private String fixObliqueStroke(String originUrl) {
        if (baseUrl.endsWith("/") && originUrl.startsWith("/")) {
            return baseUrl + originUrl.substring(1);
        }
        if (!baseUrl.endsWith("/") && !originUrl.startsWith("/")) {
            return baseUrl + "/" +originUrl;
        }
        return baseUrl + originUrl;
    }
    /**
     * Only checks that java.net.URL can parse the text with a known protocol; nothing is sent over
     * the network.
     */
    private boolean isValid(String originUrl) {
        URL url = null;
        try {
            url = new URL(originUrl);
        } catch (MalformedURLException e) {}
        return url!=null;
    }
}
