/*
 * Flash settings a CameraParams can hold; its Builder leaves this null unless set.
 */
package com.brinorix.android.camera.param;

/** Flash Mode */
@SuppressWarnings("unused")
public enum FlashMode {
    Off,

    Auto,

    On,

    RedEye,

    Torch
}
