package com.syvotro.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.brinorix.android.boilerplate.Start;
import com.syvotro.stub_server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUseCaseTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Flow.server();
    }

    @After
    public void stop() {
        Start.stop();
        server.stop();
    }

    @Test
    public void theSelectedCompanysWebAppIsLoaded() {
        Flow.reachWebApp("100001");
        assertEquals(server.getAddress() + "providerMobile/#/login", shadowOf(Flow.webView()).getLastLoadedUrl());
    }
}
