package com.brinorix.android.camera.request;

import com.brinorix.android.camera.CameraWrapper;

/**
 * Told once the camera is open and its parameters are set, on the thread that opened it.
 */
public interface OpenCameraCallback {
    void onCameraOpened(CameraWrapper cameraWrapper);
}
