/*
 * A mutable holder for the outcome of asking a remote file's length, filled through its setters
 * and read through its getters, with no logic of its own.
 */
package com.brinorix.android.http.download_file.get_file_length;

/**
 * The outcome of a length request: the length on success, otherwise errorMsg.
 */
public class GetFileLengthRespone {
    private boolean success;

    /**
     * 0 by default, so on its own a 0 cannot tell an unset length from an empty file; check
     * success first.
     */
    private long length;

    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
