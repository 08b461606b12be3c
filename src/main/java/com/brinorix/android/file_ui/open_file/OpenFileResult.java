package com.brinorix.android.file_ui.open_file;

/**
 * What an opener reports: whether the file opened, and a message for the user.
 */
public class OpenFileResult {
    private final boolean success;
    private final String message;

    public OpenFileResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
