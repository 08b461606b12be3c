package com.brinorix.android.http.response.dto;

/**
 * The error body of a 500 response: {"code": ..., "message": ...}.
 */
public class FiveHundredDto {
    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
