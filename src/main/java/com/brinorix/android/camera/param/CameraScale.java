package com.brinorix.android.camera.param;

/**
 * Camera preview scaling.
 */
public enum CameraScale {
    /**
     * Clipping the preview interface to fill the camera preview.
     */
    CENTER_CROP,
    /**
     * Preview screen center shows complete preview data.
     */
    FIT_CENTER
}
