/*
 * Checks that selecting company 100001 loads the stub server's login page in the web app. A second
 * launch in the same test, with consent and company still saved, must show that web view in the
 * new activity's window at the same address.
 */
package com.syvotro.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brinorix.android.boilerplate.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUseCaseTest extends FlowTest {

    @Test
    public void theSelectedCompanysWebAppIsLoadedAndALaterStartGoesStraightThere() {
        Flow.reachWebApp("100001");
        String login = server.getAddress() + "providerMobile/#/login";
        assertEquals(login, shadowOf(Flow.webView()).getLastLoadedUrl());

        Start.stop();
        Activity activity = Start.launch().get();
        assertSame(activity.getWindow().getDecorView(), Flow.webView().getRootView());
        assertEquals(login, shadowOf(Flow.webView()).getLastLoadedUrl());
    }
}
