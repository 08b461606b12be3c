/*
 * The display side of a settings session: it shows, refreshes and removes the parameter view.
 */
package com.brinorix.android.camera.param;

public interface CameraParamUi {
    void showCameraParam(CameraParam param, CameraParamUseCase useCase);
    void updateCameraParam(CameraParam param);
    void removeCameraParamUi();
}
