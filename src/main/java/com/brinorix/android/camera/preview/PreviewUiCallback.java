/*
 * Listener for ready and destroy notifications, shaped like PreviewUi.Callback.
 */
package com.brinorix.android.camera.preview;

public interface PreviewUiCallback {

    void onReady();

    void onDestroy();
}
