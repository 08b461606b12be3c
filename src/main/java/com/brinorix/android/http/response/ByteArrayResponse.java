/*
 * Keeps the response body as the raw byte array and reports only its length as JSON.
 */
package com.brinorix.android.http.response;

import com.google.gson.JsonObject;
import com.brinorix.android.http.response.format.ByteLengthFormatter;

public class ByteArrayResponse extends HttpResponse<byte[]> {

    @Override
    public void read(byte[] bytes) {
        // The array is stored by reference without copying, and a null body stays null.
        this.response = bytes;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        // A null body yields an empty JSON object.
        if(this.response != null){
            json.addProperty("Size", this.response.length);
            json.addProperty("SizeFormat", ByteLengthFormatter.format(this.response.length, true));
        }
        return json;
    }
}
