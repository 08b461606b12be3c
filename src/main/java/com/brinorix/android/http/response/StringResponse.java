/*
 * Decodes the body as UTF-8 text. For a JSON content type, toJson embeds the parsed object or
 * array under Content; otherwise the text goes in as a plain string.
 */
package com.brinorix.android.http.response;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringResponse extends HttpResponse<String> {

    private final Gson gson = new Gson();
    private final JsonParser jsonParser = new JsonParser();

    @Override
    public void read(byte[] bytes) {
        if (bytes != null) {
            try {
                // The body is always decoded as UTF-8, whatever charset Content-Type names.
                // Malformed byte sequences are replaced rather than raising an error.
                this.response = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // reached in practice.
                this.response = null;
                e.printStackTrace();
            }
        } else {
            this.response = null;
        }
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (this.response != null) {
            // Only a JSON content type triggers parsing, so any other type keeps the text as is.
            if (isContentTypeApplicationJson(this.headers)) {
                // parse throws JsonSyntaxException on malformed text, and that exception
                // propagates out of toJson. An empty body parses to JsonNull.
                JsonElement requestBodyElement = jsonParser.parse(this.response);
                if (requestBodyElement != null) {
                    if (requestBodyElement.isJsonObject()) {
                        JsonObject object = requestBodyElement.getAsJsonObject();
                        if(object != null){
                            json.add("Content", object);
                        }else{
                            json.addProperty("Content", this.response);
                        }
                    } else if (requestBodyElement.isJsonArray()) {
                        JsonArray array = requestBodyElement.getAsJsonArray();
                        if(array != null){
                            json.add("Content", array);
                        }else{
                            json.addProperty("Content", this.response);
                        }
                    } else {
                        // Example: a body of 42, or an empty body, parses to a primitive or
                        // JsonNull, so the original string is stored instead.
                        json.addProperty("Content", this.response);
                    }
                } else {
                    json.addProperty("Content", this.response);
                }
            } else {
                json.addProperty("Content", this.response);
            }
        }
        return json;
    }

    /**
     * The header is looked up by the exact key Content-Type, so whether other casings match
     * depends on the map. A substring test accepts values such as application/json with a charset
     * suffix.
     */
    private boolean isContentTypeApplicationJson(Map<String, String> headers) {
        boolean result = false;
        if (headers != null && headers.size() > 0) {
            String contentType = headers.get("Content-Type");
            result = contentType != null && contentType.contains("application/json");
        }
        return result;
    }
}
