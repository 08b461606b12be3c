/*
 * The direction a camera points, matched to Android facing constants by Cameras.
 */
package com.brinorix.android.camera.param;

public enum CameraFace {
    FACE_FRONT,
    FACE_REAR,
}
