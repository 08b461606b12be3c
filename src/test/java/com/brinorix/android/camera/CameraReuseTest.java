package com.brinorix.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.camera.param.CameraFace;
import com.brinorix.android.camera.param.CameraParams;
import com.brinorix.android.camera.request.CameraRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraReuseTest {

    @Test
    public void aFacePicksItsCameraAnEqualRequestKeepsItOpenAndAnotherReopensIt() {
        CameraStart.launch(true);
        CameraRequest request = CameraRequest.create().cameraFace(CameraFace.FACE_FRONT).build();
        Cameras.getInstance().startPreviewSync(request);
        Start.settle();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        CameraWrapper first = Cameras.getInstance().getCamera(1);
        Camera camera = first.getCamera();

        Cameras.getInstance().startPreviewSync(request.copy().build());
        Start.settle();
        assertSame(first, Cameras.getInstance().getCamera(1));
        assertFalse(shadowOf(camera).isReleased());

        Cameras.getInstance().startPreviewSync(request.copy().params(CameraParams.create().orientation(90).build()).build());
        Start.settle();
        CameraWrapper second = Cameras.getInstance().getCamera(1);
        assertNotSame(first, second);
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(90, shadowOf(second.getCamera()).getDisplayOrientation());
    }
}
