/*
 * Adapts a platform web resource request to the shared request type by holding it and forwarding
 * the header, method and URL getters; a null request yields fallback values instead.
 */
package com.brinorix.android.web_view_webkit;

import android.net.Uri;

import com.brinorix.android.web_view.WebResourceRequest;

import java.util.HashMap;
import java.util.Map;

class WebkitResourceRequest extends WebResourceRequest {
    public static final String EMPTY_METHOD = "";
    /**
     * One static map is handed to every caller with a null request, so a change made through it
     * would be seen by all of them.
     */
    public static final HashMap<String, String> EMPTY_HEADER = new HashMap<>();

    private final android.webkit.WebResourceRequest request;

    private WebkitResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    /**
     * Wraps the given request as is, so later reads go to it rather than to a snapshot.
     */
    public static WebkitResourceRequest copy(android.webkit.WebResourceRequest request) {
        return new WebkitResourceRequest(request);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return null != request ? request.getRequestHeaders() : EMPTY_HEADER;
    }

    @Override
    public String getMethod() {
        return null != request ? request.getMethod() : EMPTY_METHOD;
    }

    @Override
    public Uri getUrl() {
        return null != request ? request.getUrl() : Uri.EMPTY;
    }
}
