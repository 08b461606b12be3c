package com.syvotro.provider;

import com.syvotro.stub_server.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * A test of the app's flow: the stub company server runs for the whole class, and each test
 * forgets the consent and company it saved.
 */
public abstract class FlowTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Flow.server();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void forget() {
        Flow.forget();
    }
}
