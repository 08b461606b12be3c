package com.melvenex.canteen.http.request;

import com.melvenex.canteen.http.MimeDetector;

public abstract class HttpPart {
    private byte[] content;
    private String name;

    public HttpPart(String name) {
        this.name = name;
    }

    /**
     * Caches the first non-null result of read(), so later calls return the same array without
     * reading again.
     */
    public byte[] getContent() {
        if (content == null) {
            content = read();
        }
        return content;
    }

    public String getName() {
        return name;
    }

    public abstract String getContentType(MimeDetector mimeDetector);

    protected abstract byte[] read();

    public abstract String getFileName();
}
