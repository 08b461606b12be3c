/*
 * Base for a multipart upload part, holding its field name and its content bytes. Subclasses
 * supply read(), a file name and a content type. getContent() reads once and caches, and
 * toJsonObject() summarizes the part for logging.
 */
package com.brinorix.android.http.request.parts;

import com.brinorix.android.http.AndroidMimeDetector;
import com.brinorix.android.http.MimeDetector;
import com.google.gson.JsonObject;

public abstract class HttpPart {
    private byte[] content;
    private String name;

    public HttpPart(String name) {
        this.name = name;
    }

    /**
     * Lazy and cached: read() runs on the first call only. A null result is not cached, so read()
     * runs again on the next call.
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

    /**
     * Builds a new AndroidMimeDetector on every call.
     */
    public String getContentType() {
        return getContentType(new AndroidMimeDetector());
    }

    protected abstract byte[] read();

    public abstract String getFileName();

    /**
     * The part as the request log shows it: its name, file name, type and length, not its bytes.
     */
    public JsonObject toJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("name", name);
        object.addProperty("fileName", getFileName());
        object.addProperty("contentType", getContentType());
        // A part whose read fails, such as a FileHttpPart on a missing file, is still logged, with
        // length 0 instead of an exception.
        byte[] content;
        try {
            content = getContent();
        } catch (RuntimeException e) {
            content = null;
        }
        object.addProperty("length", content != null ? content.length : 0);
        return object;
    }
}
