package com.brinorix.android.camera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;

import com.brinorix.android.boilerplate.Start;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * A device with a rear camera 0 and a front camera 1, CAMERA granted when asked; then the program
 * started. stop() releases the cameras and stops the program, so that no camera's timer reaches
 * the next test.
 */
public final class CameraStart {

    private CameraStart() {
    }

    public static Activity launch(boolean grantCamera) {
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT));
        if (grantCamera) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        return Start.launch().get();
    }

    public static void stop() {
        Cameras.getInstance().destroyAll();
        Start.stop();
    }

    private static Camera.CameraInfo cameraInfo(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        return info;
    }
}
