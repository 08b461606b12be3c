package com.melvenex.canteen.http.request;

/**
 * Raw request body; subclasses supply the bytes and may leave the content type null.
 */
public abstract class HttpBody {

    public abstract byte[] getContent();

    /**
     * Get the string describing the type of the HTTP Body, null by default.
     */
    public String getContentType() {
        return null;
    }
}
