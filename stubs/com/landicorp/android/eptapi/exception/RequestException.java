/*
 * Stand-in for the Landi terminal SDK's failed-request exception, which no registry serves.
 */
package com.landicorp.android.eptapi.exception;

public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
