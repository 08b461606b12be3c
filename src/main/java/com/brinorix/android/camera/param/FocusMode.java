/*
 * Focus settings a CameraParams can hold; its Builder leaves this null unless set.
 */
package com.brinorix.android.camera.param;

/** Focus Mode */
@SuppressWarnings("unused")
public enum FocusMode {
    AUTO,
    INFINITY,
    MACRO,
    FIXED,
    EDOF,
    CONTINUOUS_VIDEO,
    CONTINUOUS_PICTURE
}
