/*
 * Robolectric test of the permission request path. The activity is registered through Applications
 * with a LibraryActivityObserver before Permissions requests the camera permission. The test reads
 * the request the shadow activity received, feeds a denied result back through
 * Applications.beforePermissionResult, and checks that the callback reports it. After the
 * permission is granted, checkPermission reports it as granted.
 */
package com.brinorix.android.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brinorix.android.application.Applications;
import com.brinorix.android.permission.base.PermissionResult;
import com.brinorix.android.permission.singleton.Permissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    @Test
    public void aRequestReturnsGrantedOrDeniedThroughTheResultPath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The observer is added before afterCreate, so the create event for this activity reaches
        // it.
        Applications.getInstance().addActivityObserver(new LibraryActivityObserver());
        // Permissions is a singleton, and destroy is called on it for this activity before
        // afterCreate announces the activity.
        Permissions.getInstance().destroy(activity);
        Applications.getInstance().afterCreate(activity);

        List<PermissionResult> results = new ArrayList<>();
        Permissions.getInstance().requestPermission(Manifest.permission.CAMERA, results::add);
        // The main looper is idled so the posted request reaches the activity before it is read
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // The result goes in through Applications, which returns true here for the request code
        // that Permissions used.
        assertTrue(Applications.getInstance().beforePermissionResult(activity, request.requestCode,
                request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertFalse(results.get(0).allGranted());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Permissions.getInstance().checkPermission(Manifest.permission.CAMERA, results::add);
        // The callback runs on the main looper, so the looper is idled before the results are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertTrue(results.get(1).allGranted());
    }
}
