/*
 * Drives the Cameras singleton against Robolectric's camera shadows on the two-camera device that
 * CameraStart.launch sets up, with PictureCamera registered so pictures can be taken. Each test
 * issues a request and calls Start.settle so the queued open and preview work runs. It then reads
 * the opened Camera back through its CameraWrapper to check preview, picture, reopen or release
 * state. The @After hook releases the cameras and stops the program, so no camera or timer is
 * carried into the next test.
 */
package com.brinorix.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.camera.param.CameraFace;
import com.brinorix.android.camera.param.CameraParams;
import com.brinorix.android.camera.request.CameraRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CamerasTest.PictureCamera.class)
public class CamerasTest {

    /**
     * Robolectric's camera answers the three-callback takePicture; the wrapper calls the
     * four-callback one, which the platform forwards to the same place.
     */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Passes shutter, raw and jpeg on to ShadowCamera's three-callback takePicture and drops
         * postview, so the jpeg callback the wrapper supplies is the one the shadow answers.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            takePicture(shutter, raw, jpeg);
        }
    }

    @After
    public void stop() {
        CameraStart.stop();
    }

    @Test
    public void aRequestOpensTheCameraDeliversFramesTakesAPictureAndReleases() {
        CameraStart.launch(true);
        List<String> frames = new ArrayList<>();
        List<CameraWrapper> opened = new ArrayList<>();
        // The request names camera 0, the rear one from CameraStart. The preview listener records
        // each frame as width x height, adding " NV21" only for that format. The open callback
        // captures the wrapper so its Camera can be inspected.
        Cameras.getInstance().startPreview(CameraRequest.create().cameraId(0)
                .previewListener((data, width, height, format) -> frames.add(width + "x" + height + (format == ImageFormat.NV21 ? " NV21" : "")))
                .openCameraCallback(opened::add).build());
        Start.settle();
        Camera camera = opened.get(0).getCamera();
        assertTrue(shadowOf(camera).isPreviewing());

        List<byte[]> pictures = new ArrayList<>();
        // A picture is taken only once the preview has shown a frame.
        Cameras.getInstance().takePicture(0, (jpeg, image) -> pictures.add(jpeg));
        assertTrue(pictures.isEmpty());

        // 320 * 240 * 3 / 2 = 115200 bytes: a full 320x240 luma plane plus half as much
        // interleaved chroma, the size of one NV21 frame at the size the listener reports.
        shadowOf(camera).invokePreviewCallback(new byte[320 * 240 * 3 / 2]);
        assertEquals(List.of("320x240 NV21"), frames);
        Cameras.getInstance().takePicture(0, (jpeg, image) -> pictures.add(jpeg));
        // The request after the frame is answered synchronously by the shadow, so the picture is
        // recorded without settling.
        assertEquals(1, pictures.size());

        Cameras.getInstance().closeSync(0);
        Start.settle();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void aFacePicksItsCameraAnEqualRequestKeepsItOpenAndAnotherReopensIt() {
        CameraStart.launch(true);
        // FACE_FRONT resolves to id 1 because CameraStart registered the front-facing info under
        // id 1; the last opened id shows that the face, not an id, chose the camera.
        CameraRequest request = CameraRequest.create().cameraFace(CameraFace.FACE_FRONT).build();
        Cameras.getInstance().startPreviewSync(request);
        Start.settle();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        CameraWrapper first = Cameras.getInstance().getCamera(1);
        Camera camera = first.getCamera();

        // copy().build() gives an equal but distinct request, and the same wrapper with an
        // unreleased Camera shows that equality decides whether the open camera is kept.
        Cameras.getInstance().startPreviewSync(request.copy().build());
        Start.settle();
        assertSame(first, Cameras.getInstance().getCamera(1));
        assertFalse(shadowOf(camera).isReleased());

        // Changing only the params to orientation 90 makes the request differ, so the old Camera
        // is released and a new wrapper opens with display orientation 90.
        Cameras.getInstance().startPreviewSync(request.copy().params(CameraParams.create().orientation(90).build()).build());
        Start.settle();
        CameraWrapper second = Cameras.getInstance().getCamera(1);
        assertNotSame(first, second);
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(90, shadowOf(second.getCamera()).getDisplayOrientation());
    }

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
        // Error handling runs on real delays, so the loop sleeps in wall-clock time and settles
        // the main looper each round. It ends once the wrapper holds a Camera that is neither the
        // old one nor null; the null case covers the gap between release and reopen. It fails
        // after 10 s.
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
