/*
 * Checks that Cameras asks for the CAMERA permission when it lacks it and opens the camera only
 * once it is granted. The activity comes from CameraStart.launch(false). The first preview start
 * must request the permission, and a denial passed through Applications leaves the camera null.
 * After the permission is granted on the application, a second start opens it.
 */
package com.brinorix.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.brinorix.android.application.Applications;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.camera.request.CameraRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Apart from CamerasTest: Permissions asks through the first activity of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPermissionTest {

    /**
     * CameraStart.stop runs after the test so that its launch does not outlive it.
     */
    @After
    public void stop() {
        CameraStart.stop();
    }

    @Test
    public void withoutThePermissionTheCameraAsksAndOpensOnlyOnceGranted() {
        Activity activity = CameraStart.launch(false);
        CameraRequest request = CameraRequest.create().cameraId(0).build();
        Cameras.getInstance().startPreviewSync(request);
        Start.settle();
        // The last permission request the shadow recorded from the activity; its code and
        // permissions are replayed with a denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The denial goes through Applications.beforePermissionResult with the request's own code
        // and permissions, one result per permission.
        Applications.getInstance().beforePermissionResult(activity, asked.requestCode,
                asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Start.settle();
        assertNull(Cameras.getInstance().getCamera(0).getCamera());

        // Granting on the application lets the second start find the permission and open camera 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Cameras.getInstance().startPreviewSync(request);
        Start.settle();
        assertNotNull(Cameras.getInstance().getCamera(0).getCamera());
    }
}
