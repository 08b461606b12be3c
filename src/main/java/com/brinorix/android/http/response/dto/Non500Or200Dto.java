package com.brinorix.android.http.response.dto;

/**
 * The error body of a response other than 200 and 500: {"errCode": ..., "errMsg": ...}.
 */
public class Non500Or200Dto {
    private String errCode;

    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
