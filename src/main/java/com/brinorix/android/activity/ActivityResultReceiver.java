/*
 * Callback that receives the outcome of an activity started for a result.
 */
package com.brinorix.android.activity;

import android.content.Intent;

public interface ActivityResultReceiver {
    void onActivity(int requestCode, int resultCode, Intent intent);
}
