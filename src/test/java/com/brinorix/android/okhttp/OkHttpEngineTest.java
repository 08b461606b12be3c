/*
 * Robolectric tests of the OkHttp engine against a local MockWebServer. The first test adds an
 * interceptor to HttpTools before launching, then checks that after the launch HttpTools uses
 * OkHttp and that the interceptor's header reaches the server. The second test posts through
 * OkHttp directly with a JSON content type that names a charset, and checks that the body is JSON.
 */
package com.brinorix.android.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.response.StringResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class OkHttpEngineTest {

    @Test
    public void afterTheStartHttpToolsSendsThroughOkHttpWithTheInterceptorsAddedBeforeIt() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("pong"));
        // The server binds to the loopback address on any free port; server.url builds request
        // URLs from that port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Added before any engine exists: HttpTools holds it and hands it to the engine it gets.
        HttpTools.getInstance().addInterceptor((executor, request, config) ->
                executor.execute(request.newBuilder().header("X-Added-Early", "yes").build(), config));

        Start.launch();

        // Start.launch has made OkHttp the engine that HttpTools hands requests to.
        assertTrue(HttpTools.getInstance().getHttpTool() instanceof OkHttp);
        StringResponse response = HttpTools.getInstance().get(server.url("/ping").toString());
        assertEquals(200, response.httpCode);
        assertEquals("pong", response.response);
        RecordedRequest recorded = server.takeRequest();
        assertEquals("/ping", recorded.getPath());
        // The header reaching the server shows that the interceptor added before the launch ran on
        // the request.
        assertEquals("yes", recorded.getHeader("X-Added-Early"));
        server.shutdown();
    }

    @Test
    public void aPostWhoseJsonContentTypeNamesACharsetSendsItsParamsAsJson() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);

        // The content type carries a charset suffix, and the parameters are still sent as JSON.
        StringResponse response = new OkHttp().post(HttpRequest.create()
                .url(server.url("/order").toString())
                .header("Content-Type", "application/json; charset=utf-8")
                .param("a", "1")
                .build());
        assertEquals(200, response.httpCode);
        // The parameter value "1" is sent as a JSON string, not as a number.
        assertEquals("{\"a\":\"1\"}", server.takeRequest().getBody().readUtf8());
        server.shutdown();
    }
}
