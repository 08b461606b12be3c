/*
 * Mutable holder for a response served in place of a normal load: MIME type, character encoding
 * and body stream.
 */
package com.brinorix.android.web_view;

import java.io.InputStream;

public class WebResourceResponse {

    private String contentType;

    private String encoding;

    /**
     * The stream is stored as given; this class neither reads nor closes it.
     */
    private InputStream data;

    public WebResourceResponse(String contentType, String encoding, InputStream data) {
        this.contentType = contentType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getContentType() {
        return contentType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setData(InputStream data) {
        this.data = data;
    }
}
