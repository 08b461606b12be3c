package com.brinorix.android.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.camera.request.CameraRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraErrorTest {

    @Test
    public void aCameraErrorReleasesTheCameraAndOpensItAgain() throws InterruptedException {
        CameraStart.launch(true);
        Cameras.getInstance().startPreviewSync(CameraRequest.create().cameraId(0).build());
        Start.settle();
        CameraWrapper wrapper = Cameras.getInstance().getCamera(0);
        Camera camera = wrapper.getCamera();
        // A frame stops the wait for frames, whose own timeout would also reopen the camera.
        shadowOf(camera).invokePreviewCallback(new byte[320 * 240 * 3 / 2]);

        // As a camera unplugged from USB: the error is handled after 500 ms, the reopen after 1 s.
        wrapper.handleError();
        long deadline = System.currentTimeMillis() + 10000;
        while (wrapper.getCamera() == camera || wrapper.getCamera() == null) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(50);
            Start.settle();
        }
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(shadowOf(wrapper.getCamera()).isPreviewing());
    }
}
