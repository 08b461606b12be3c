package com.brinorix.android.http.request.body;

import com.google.gson.JsonObject;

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

    /**
     * The body as the request log shows it: its type and length, not its bytes.
     */
    public JsonObject toJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("contentType", getContentType());
        object.addProperty("length", getContent() != null ? getContent().length : 0);
        return object;
    }
}
