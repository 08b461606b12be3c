/*
 * Robolectric test that NetworkUtil.isOnline follows the connection status of the networks that
 * ConnectivityManager reports.
 */
package com.brinorix.android.network_util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    @Test
    public void isOnlineFollowsTheConnectivityState() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default connectivity state is connected, so the check starts out true.
        assertTrue(NetworkUtil.isOnline(context));

        // Every network info the manager reports is marked disconnected, after which isOnline must
        // turn false.
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse(NetworkUtil.isOnline(context));
    }
}
