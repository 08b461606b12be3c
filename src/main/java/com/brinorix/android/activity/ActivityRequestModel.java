/*
 * Immutable record of a pending activity request: the caller's own request code, which is handed
 * back on result, and the receiver to notify, which may be null.
 */
package com.brinorix.android.activity;

public class ActivityRequestModel {

    private final ActivityResultReceiver resultReceiver;
    private final int requestCode;

    public ActivityRequestModel(int requestCode, ActivityResultReceiver resultReceiver) {
        this.resultReceiver = resultReceiver;
        this.requestCode = requestCode;
    }

    public ActivityResultReceiver getResultReceiver() {
        return resultReceiver;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
