/*
 * Receiver adapter that calls onOkResult only for Activity.RESULT_OK; any other result code, the
 * request code and the returned intent are ignored.
 */
package com.brinorix.android.activity;

import android.app.Activity;
import android.content.Intent;

public abstract class OkResultReceiver implements ActivityResultReceiver {

    @Override
    public void onActivity(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            onOkResult();
        }
    }

    public abstract void onOkResult();
}
