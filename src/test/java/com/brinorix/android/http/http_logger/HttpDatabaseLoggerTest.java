/*
 * Sends two requests through HttpTools after launching the program, only the first with database
 * logging on. It then queries the log gateway by tag and by time. The logged request is found with
 * its url, status, request and response; the other leaves no row.
 */
package com.brinorix.android.http.http_logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HttpDatabaseLoggerTest {

    @Test
    public void requestsWithDatabaseLoggingAreFoundByTimeAndTag() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"result\":\"logged\"}"));
        server.enqueue(new MockResponse().setBody("not logged"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Start.launch();
        assertNotNull(HttpTools.getInstance().getDatabase());
        String url = server.url("/order").toString();
        // One millisecond of margin on each side, so a row stamped at the very start or end of the
        // calls still falls between before and after.
        long before = System.currentTimeMillis() - 1;

        HttpTools.getInstance().request(HttpRequest.create().url(url).tag("orders").build(),
                HttpRequestConfig.create().databaseLog(true).build());
        // Without a config the request is not logged, as the empty quiet tag and the single row in
        // the time range show.
        HttpTools.getInstance().request(HttpRequest.create().url(url).tag("quiet").build());
        long after = System.currentTimeMillis() + 1;

        List<HttpLogEntity> tagged = HttpLogDatabaseGateway.getInstance().findTag("orders");
        assertEquals(1, tagged.size());
        HttpLogEntity entity = tagged.get(0);
        assertEquals(url, entity.getUrl());
        assertEquals(200, entity.getCode());
        assertTrue(entity.getRequest().contains("/order"));
        assertTrue(entity.getResponse().contains("logged"));
        assertTrue(HttpLogDatabaseGateway.getInstance().findTag("quiet").isEmpty());
        List<HttpLogEntity> inTime = HttpLogDatabaseGateway.getInstance().findByTime(before, after);
        assertEquals(1, inTime.size());
        assertEquals(entity.getRequestId(), inTime.get(0).getRequestId());
        // A range that starts after both requests and ends at 0 finds nothing.
        assertTrue(HttpLogDatabaseGateway.getInstance().findByTime(after, 0).isEmpty());
        server.shutdown();
    }
}
