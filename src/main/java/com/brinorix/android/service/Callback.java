/*
 * Wraps the remote callback object sent with a client's call so a service piece can answer with
 * any of six value kinds. Each overload turns its value into a string and adds a tag that says how
 * to read it back: 0 string, 1 int, 2 float, 3 double, 4 long, 5 boolean. When not given, the code
 * is 0 and the type is an empty string.
 */
package com.brinorix.android.service;

public final class Callback {
    private final com.brinorix.android.service_aidl.Callback callback;

    Callback(com.brinorix.android.service_aidl.Callback callback) {
        this.callback = callback;
    }

    public void onResult(int code, String message) {
        onResult(code, "", message, 0);
    }

    public void onResult(int code, int message) {
        onResult(code, "", String.valueOf(message), 1);
    }

    public void onResult(int code, float message) {
        onResult(code, "", String.valueOf(message), 2);
    }

    public void onResult(int code, double message) {
        onResult(code, "", String.valueOf(message), 3);
    }

    public void onResult(int code, long message) {
        onResult(code, "", String.valueOf(message), 4);
    }

    public void onResult(int code, boolean message) {
        onResult(code, "", String.valueOf(message), 5);
    }

    public void onResult(String message) {
        onResult(0, "", message, 0);
    }

    public void onResult(int message) {
        onResult(0, "", String.valueOf(message), 1);
    }

    public void onResult(float message) {
        onResult(0, "", String.valueOf(message), 2);
    }

    public void onResult(double message) {
        onResult(0, "", String.valueOf(message), 3);
    }

    public void onResult(long message) {
        onResult(0, "", String.valueOf(message), 4);
    }

    public void onResult(boolean message) {
        onResult(0, "", String.valueOf(message), 5);
    }

    /**
     * Every overload ends here. Any exception thrown by the remote call is printed and swallowed,
     * so the piece that answered never learns that the reply failed.
     */
    public void onResult(int code, String type, String message, int messageType) {
        try {
            callback.onResult(code, type, message, messageType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
