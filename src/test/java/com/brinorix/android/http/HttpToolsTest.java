/*
 * Checks HttpTools against a local MockWebServer, with an OkHttp engine set before each test. It
 * covers URL joining and query encoding, headers, form, JSON and multipart bodies, parsing a body
 * into a class, and error and timeout answers. Tests queue responses that the server hands out in
 * order and make synchronous calls. They then read the recorded requests back in the same order
 * with takeRequest.
 */
package com.brinorix.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.DataParseUtil;
import com.brinorix.android.http.response.DataResponse;
import com.brinorix.android.http.response.HttpResponse;
import com.brinorix.android.http.response.StringResponse;
import com.brinorix.android.okhttp.OkHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    private final HttpTools http = HttpTools.getInstance();

    /**
     * Target of the JSON parse: its fields are filled by name from the body, so name and age match
     * the body's keys.
     */
    public static class User {
        String name;
        int age;
    }

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // A new engine for every test, installed before any call.
        http.setHttpTool(new OkHttp());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getJoinsTheBaseUrlSendsTheHeadersAndParsesTheBodyIntoAClass() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"name\":\"张三\",\"age\":30}"));
        // The base URL ends in /api/, so the relative url user resolves to /api/user, as the
        // recorded path shows.
        http.setBaseUrl(server.url("/api/").toString());
        http.addHeader("token", "t-1");

        DataResponse<User> response = http.get(HttpRequest.create().url("user").param("id", "7").header("X-Client", "test").build(), User.class);

        assertTrue(response.isSuccess());
        assertEquals("张三", response.getData().name);
        assertEquals(30, response.getData().age);
        RecordedRequest recorded = server.takeRequest();
        assertEquals("GET", recorded.getMethod());
        assertEquals("/api/user?id=7", recorded.getPath());
        assertEquals("t-1", recorded.getHeader("token"));
        assertEquals("test", recorded.getHeader("X-Client"));
        // The test sets neither requestId nor deviceSn; the tool adds them to the request itself.
        assertNotNull(recorded.getHeader("requestId"));
        assertNotNull(recorded.getHeader("deviceSn"));
    }

    @Test
    public void getAddsItsParamsEncodedToAQueryTheUrlAlreadyHas() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));

        // The url already carries sign=abc, so the param is appended after &, UTF-8 encoded, with
        // its space sent as +.
        http.get(HttpRequest.create().url(server.url("/files/a.bin?sign=abc").toString()).param("name", "张 三").build());

        assertEquals("/files/a.bin?sign=abc&name=%E5%BC%A0+%E4%B8%89", server.takeRequest().getPath());
    }

    @Test
    public void aUrlThatUriRejectsReachesTheEnginesOwnAnswer() throws Exception {
        // Without a scheme the address is refused before sending: the answer is a 400 whose first
        // error starts with URL有误.
        StringResponse noScheme = http.request(HttpRequest.create().url("127.0.0.1:" + server.getPort() + "/path").build());
        assertEquals(400, noScheme.httpCode);
        assertTrue(noScheme.getErrors().toString(), noScheme.getErrors().get(0).startsWith("URL有误"));

        server.enqueue(new MockResponse().setHeader("Set-Cookie", "sid=1").setBody("ok"));
        // A raw space typed into the url's query is sent encoded as %20, not as + like a value
        // added with param.
        assertEquals("ok", http.get(server.url("/goods").toString() + "?name=green tea").response);
        assertEquals("/goods?name=green%20tea", server.takeRequest().getPath());
    }

    @Test
    public void postSendsFormJsonAndMultipartBodies() throws Exception {
        // One queued answer per post; the three posts are synchronous, so their recorded requests
        // come back in this order.
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setBody("ok"));
        String url = server.url("/submit").toString();
        File file = folder.newFile("note.txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));

        // The key and value form a form-urlencoded body.
        assertEquals("ok", http.post(url, "supplierCode", "100001").response);
        // A JSON Content-Type header turns the params into a JSON object, with the value 7 sent as
        // a string.
        http.post(HttpRequest.create().url(url).header("Content-Type", "application/json").param("code", "7").build());
        // Adding a file makes the body multipart: the plain param is one part, and the file, with
        // its file name, is another.
        http.post(HttpRequest.create().url(url).param("kind", "note").file("upload", file).build());

        RecordedRequest form = server.takeRequest();
        assertEquals("POST", form.getMethod());
        assertTrue(form.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("supplierCode=100001", form.getBody().readUtf8());
        RecordedRequest json = server.takeRequest();
        assertTrue(json.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"code\":\"7\"}", json.getBody().readUtf8());
        RecordedRequest multipart = server.takeRequest();
        assertTrue(multipart.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = multipart.getBody().readUtf8();
        assertTrue(body, body.contains("name=\"kind\"") && body.contains("note"));
        assertTrue(body, body.contains("name=\"upload\"; filename=\"note.txt\"") && body.contains("hello"));
    }

    @Test
    public void aFileThatCannotBeReadFailsTheUploadInsteadOfSendingItEmpty() {
        // The file is never created in the temporary folder, so it cannot be read: the call ends
        // with 400 and the server gets no request.
        StringResponse response = http.post(HttpRequest.create().url(server.url("/submit").toString())
                .file("upload", new File(folder.getRoot(), "missing.txt")).build());
        assertEquals(400, response.httpCode);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void errorStatusesGiveTheirMessages() {
        // Four answers, consumed in order by the four getData calls below.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{\"errCode\":\"E403\",\"errMsg\":\"无权访问\"}"));
        HttpRequest request = HttpRequest.create().url(server.url("/x").toString()).build();

        // For 401, 404 and 500 with no body, the message follows the status. For the 403, the
        // errCode and errMsg from its JSON body are used instead.
        DataResponse<String> unauthorized = http.getData(request);
        assertFalse(unauthorized.isSuccess());
        assertEquals("401", unauthorized.errorCode);
        assertEquals("请先登录", unauthorized.getErrorMessage());
        assertEquals("接口不存在", http.getData(request).getErrorMessage());
        assertEquals("服务端异常", http.getData(request).getErrorMessage());
        DataResponse<String> other = http.getData(request);
        assertEquals("E403", other.errorCode);
        assertEquals("无权访问", other.getErrorMessage());
    }

    @Test
    public void aTimeoutGivesAnError() {
        // Headers are held back 3 seconds, so the request's own timeout of 300 set below ends the
        // wait first.
        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(3, TimeUnit.SECONDS));

        StringResponse response = http.request(HttpRequest.create().url(server.url("/slow").toString()).build(),
                HttpRequestConfig.create().timeout(300L).build());

        assertEquals(HttpResponse.REQUEST_TIMEOUT, response.httpCode);
        assertFalse(response.getErrors().isEmpty());
        // Parsing the timed-out response gives a failed DataResponse with the message 网络请求出现错误.
        DataResponse<String> data = DataParseUtil.parseResponse(response);
        assertFalse(data.isSuccess());
        assertEquals("网络请求出现错误", data.getErrorMessage());
    }
}
