package com.brinorix.android.http.response;

/**
 * A response parsed by DataParseUtil: on success (HTTP 200) data holds the parsed body; otherwise
 * errorCode and errorMessage tell what went wrong. rawResponse keeps the body either way.
 */
public class DataResponse<T> {
    public T data;

    public boolean success;

    public String errorCode;

    public String errorMessage;

    public String rawResponse;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
