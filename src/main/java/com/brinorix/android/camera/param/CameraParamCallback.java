/*
 * Receives the result of a settings session: the confirmed parameters, or a cancel.
 */
package com.brinorix.android.camera.param;

public interface CameraParamCallback {
    public void onConfirm(CameraParam cameraParam);
    public void onCancel();
}
