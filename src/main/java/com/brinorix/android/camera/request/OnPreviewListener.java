package com.brinorix.android.camera.request;

/**
 * Receives each preview frame as the camera delivers it (NV21 unless the camera says otherwise in
 * format); width and height are the chosen preview size, 0 when none was chosen.
 */
public interface OnPreviewListener {
    void onPreview(byte[] data, int width, int height, int format);
}
