package com.brinorix.android.http.request.params;

import com.google.gson.JsonObject;

/**
 * One request parameter value: sent as text in a query or form, and as a string member in a JSON
 * body or the request log.
 */
public class Param {
    private final String value;

    public Param(String value) {
        this.value = value;
    }

    public String asParam() {
        return value;
    }

    public void addToJson(JsonObject object, String key) {
        object.addProperty(key, value);
    }

    @Override
    public String toString() {
        return value;
    }
}
