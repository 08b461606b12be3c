/*
 * Converts a shared-layer response into the platform WebResourceResponse that
 * shouldInterceptRequest must return, passing its content type as the MIME type, along with its
 * encoding and data stream.
 */
package com.brinorix.android.web_view_webkit;

import android.webkit.WebResourceResponse;

import java.io.InputStream;

class WebkitResourceResponse extends WebResourceResponse {

    private WebkitResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }

    public static WebResourceResponse copy(com.brinorix.android.web_view.WebResourceResponse response) {
        return new WebkitResourceResponse(response.getContentType(), response.getEncoding(), response.getData());
    }
}
