/*
 * Holds an HTTP status code and a copy of a list of error strings, and prints both as a
 * braces-wrapped text. Two instances are equal when their codes match, whatever their error lists
 * hold, and hashCode returns the code so it agrees with equals.
 */
package com.brinorix.android.http.http_test.model;

import java.util.ArrayList;
import java.util.List;

public class ErrorMsgModel {
    private final int httpCode;

    private final List<String> errors = new ArrayList<>();
    /**
     * A null list leaves errors empty; otherwise the strings are copied into this object's own
     * list, so later changes to the caller's list do not show here.
     */
    public ErrorMsgModel(int httpCode, List<String> errors) {
        this.httpCode = httpCode;
        if (errors != null) {
            this.errors.clear();
            this.errors.addAll(errors);
        }
    }

    @Override
    public String toString() {
        return "{"
                + "\"httpCode\":" + httpCode
                + ",\"errors\":"+errors.toString()
                + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || this.getClass() != obj.getClass()) return false;
        if (this == obj) return true;
        if (obj instanceof ErrorMsgModel) {
            ErrorMsgModel other = (ErrorMsgModel) obj;
            return this.httpCode == other.httpCode;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.httpCode;
    }
}
