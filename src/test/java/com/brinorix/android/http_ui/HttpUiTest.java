/*
 * Drives the program's network screens through the helper menus against local MockWebServers. It
 * covers proxy and timeout settings that are saved and take effect in the OkHttp engine, the
 * network test with its counts and history, the request log with its day filter and detail, and
 * the download records. Each test launches the program, opens one menu and works on the top piece
 * of box 0, the piece the last action showed. @After stops the program and the server.
 */
package com.brinorix.android.http_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.download_file.manager.DownloadFileManagerTest;
import com.brinorix.android.http.http_logger.HttpLogDatabaseGateway;
import com.brinorix.android.http.http_logger.HttpLogEntity;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.HttpResponse;
import com.brinorix.android.http.response.StringResponse;
import com.brinorix.android.http_ui.http_logger.ui.HttpLogDetailPiece;
import com.brinorix.android.http_ui.http_test.ui.HttpTestHistoryPiece;
import com.brinorix.android.http_ui.http_test.ui.HttpTestResultPiece;
import com.brinorix.android.http_ui.proxy_setting.ui.ProxySettingPiece;
import com.brinorix.android.okhttp.OkHttp;
import com.brinorix.android.save.ModuleSave;
import com.brinorix.android.save.Save;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpUiTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        Start.stop();
        server.shutdown();
    }

    /**
     * Starts the server before launching, since its port is needed in the urls the test types or
     * calls. Tests that queue or dispatch first, or must act before the menu opens, start it
     * themselves.
     */
    private View open(String menu) throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        View root = Screen.launch();
        Screen.openMenu(root, menu);
        return root;
    }

    /**
     * Every screen used here is a GuiPiece on box 0; the cast throws if another kind of piece is
     * on top.
     */
    private static GuiPiece top() {
        return (GuiPiece) Boxes.getInstance().getBox(0).getTopPiece();
    }

    private static String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    /**
     * Taps the edit icon of a row, types the value into the prompt it opens and confirms.
     */
    private static void edit(View root, int icon, String value) {
        // The icon lives in the top piece, while the prompt it opens is looked up from root, where
        // its content field and confirm button are shown. Each step settles, so the prompt exists
        // before it is typed into and confirmed.
        top().findViewById(icon).performClick();
        Start.settle();
        ((EditText) root.findViewById(R.id.content)).setText(value);
        Start.settle();
        root.findViewById(R.id.confirm_button).performClick();
        Start.settle();
    }

    private static void click(int id) {
        top().findViewById(id).performClick();
        Start.settle();
    }

    @Test
    public void proxySettingSavesTheProxyAndTheNextRequestGoesThroughIt() throws Exception {
        View root = open("设置代理");
        MockWebServer proxy = new MockWebServer();
        proxy.enqueue(new MockResponse().setBody("via proxy"));
        proxy.start(InetAddress.getByName("127.0.0.1"), 0);

        // Ip, port, account and password each go in through their own prompt; the shown port is
        // checked before saving.
        edit(root, R.id.proxy_setting_ip_icon, "127.0.0.1");
        edit(root, R.id.proxy_setting_port_icon, String.valueOf(proxy.getPort()));
        edit(root, R.id.proxy_setting_account_icon, "buyer");
        edit(root, R.id.proxy_setting_password_icon, "secret");
        assertEquals(String.valueOf(proxy.getPort()), text(R.id.proxy_setting_port_value));
        // Confirming closes the piece and saves the values under proxy_setting, with the password
        // under the key passWord.
        click(R.id.tv_proxy_setting_piece_confirm);

        assertFalse(top() instanceof ProxySettingPiece);
        ModuleSave saved = Save.getInstance().create("proxy_setting");
        assertEquals("127.0.0.1", saved.getString("ip"));
        assertEquals(String.valueOf(proxy.getPort()), saved.getString("port"));
        assertEquals("buyer", saved.getString("account"));
        assertEquals("secret", saved.getString("passWord"));
        String url = server.url("/orders").toString();
        // The request names server, but the configured proxy receives it.
        StringResponse response = HttpTools.getInstance().request(HttpRequest.create().url(url).build());
        assertEquals("via proxy", response.response);
        RecordedRequest proxied = proxy.takeRequest(5, TimeUnit.SECONDS);
        // A proxy gets the absolute url in its request line, and server counts no request, so the
        // call never went direct.
        assertEquals("GET " + url + " HTTP/1.1", proxied.getRequestLine());
        assertEquals(0, server.getRequestCount());
        proxy.shutdown();

        // 重置 then 保存 clears the proxy: the next request goes straight to the server.
        Start.click(root, "设置代理");
        click(R.id.tv_proxy_setting_piece_reset);
        click(R.id.tv_proxy_setting_piece_confirm);
        server.enqueue(new MockResponse().setBody("direct"));
        // The proxy is shut down by now, so this answer can only come straight from server.
        assertEquals("direct", HttpTools.getInstance().request(HttpRequest.create().url(url).build()).response);
    }

    @Test
    public void aProxyPortThatIsNoNumberIsRefusedAndNothingIsApplied() throws Exception {
        View root = open("设置代理");
        edit(root, R.id.proxy_setting_ip_icon, "127.0.0.1");
        // 80a is not an integer, so confirming shows a toast, leaves the piece open and sets no
        // proxy on the client.
        edit(root, R.id.proxy_setting_port_icon, "80a");
        click(R.id.tv_proxy_setting_piece_confirm);

        assertEquals("配置错误，代理服务器端口值不是整数!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof ProxySettingPiece);
        assertNull(((OkHttp) HttpTools.getInstance().getHttpTool()).getClient().proxy());
    }

    @Test
    public void httpTestSendsTheRequestsCountsThemAndKeepsTheRunInTheHistory() throws Exception {
        final AtomicInteger calls = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Counts calls across all requests: the second gets 500 and the others 200, so
                // three runs give two successes and one failure.
                return new MockResponse().setResponseCode(calls.incrementAndGet() == 2 ? 500 : 200).setBody("pong");
            }
        });
        View root = open("网络测试");
        String address = "http://127.0.0.1:" + server.getPort();

        edit(root, R.id.iv_http_test_piece_server_icon, address);
        edit(root, R.id.iv_http_test_piece_api_icon, "/api/ping");
        edit(root, R.id.iv_http_test_piece_count_icon, "3");
        // Opens the option dialog for the request type; POST is chosen in its list and confirmed
        // with the dialog's own button.
        click(R.id.iv_http_test_piece_request_typet_icon);
        Screen.clickRow(root, "POST");
        root.findViewById(R.id.option_dialog_confirmBt).performClick();
        Start.settle();
        assertEquals("POST", text(R.id.tv_http_test_piece_request_type_value));
        click(R.id.tv_http_test_piece_piece_confirm);

        assertTrue(top() instanceof HttpTestResultPiece);
        assertEquals("累计请求次数：3", text(R.id.tv_http_test_result_piece_count));
        assertEquals("累计成功次数：2", text(R.id.tv_http_test_result_piece_count_success));
        assertEquals("累计失败次数：1", text(R.id.tv_http_test_result_piece_count_failed));
        // The error statistics hold the failed answer as JSON with its httpCode.
        assertTrue(text(R.id.tv_http_test_result_piece_statistics_error_code).contains("\"httpCode\":500"));
        assertTrue(text(R.id.tv_http_test_result_piece_average_time).startsWith("平均耗时："));
        // All three requests arrived as POST to the typed api path.
        for (int i = 0; i < 3; i++) {
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals("/api/ping", request.getPath());
        }

        click(R.id.tv_http_test_result_piece_back);
        // Back returns to the test screen, whose history button lists past runs by url and count.
        click(R.id.tv_http_test_result_piece_history);
        assertTrue(top() instanceof HttpTestHistoryPiece);
        View history = top().getView();
        assertNotNull(Start.find(history, address + "/api/ping"));
        assertNotNull(Start.find(history, "3次"));
        // Tapping the run opens its result again with the same counts, so they are kept with the
        // run.
        Screen.clickRow(history, "3次");
        assertTrue(top() instanceof HttpTestResultPiece);
        assertEquals("累计请求次数：3", text(R.id.tv_http_test_result_piece_count));
        assertEquals("累计失败次数：1", text(R.id.tv_http_test_result_piece_count_failed));
    }

    @Test
    public void httpTestRefusesToStartWithoutAServerAddress() throws Exception {
        View root = open("网络测试");
        // Reset empties the address, so confirming shows 请填写测试地址 and no result opens.
        click(R.id.tv_http_test_piece_piece_reset);
        click(R.id.tv_http_test_piece_piece_confirm);

        assertEquals("请填写测试地址", ShadowToast.getTextOfLatestToast());
        assertFalse(top() instanceof HttpTestResultPiece);
    }

    @Test
    public void requestLogListsTheLoggedRequestsOfTheChosenDaysAndShowsOneInDetail() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"stock\":12}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        View root = Screen.launch();
        // A row three days old (3 × 86400000 ms before now), written straight to the gateway next
        // to a logged live request.
        HttpLogDatabaseGateway.getInstance().insert(HttpLogEntity.newBuilder().requestId("old").url("http://127.0.0.1/old")
                .startTime(System.currentTimeMillis() - 3 * 86400000L).build());
        String url = server.url("/stock").toString();
        HttpTools.getInstance().request(HttpRequest.create().url(url).build(), HttpRequestConfig.create().databaseLog(true).build());
        Screen.openMenu(root, "请求记录");
        View list = top().getView();
        // Before filtering, the list shows both rows, the old one included.
        assertNotNull(Start.find(list, "http://127.0.0.1/old"));
        assertNotNull(Start.find(list, url));

        // Today's day of the month is the label of the calendar cell tapped for both the start day
        // and the end day.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        click(R.id.choose_start_time);
        Screen.clickRow(top().getView(), today);
        click(R.id.choose_end_time);
        Screen.clickRow(top().getView(), today);
        click(R.id.search);
        list = top().getView();
        // Limited to today, the three-day-old row drops out.
        assertNull(Start.find(list, "http://127.0.0.1/old"));
        Screen.clickRow(list, url);

        assertTrue(top() instanceof HttpLogDetailPiece);
        String detail = text(R.id.content);
        assertTrue(detail, detail.contains("\"HTTP_METHOD\": \"GET\""));
        // The response body appears inside the detail as an escaped string, hence the backslashes
        // before its quotes.
        assertTrue(detail, detail.contains("{\\\"stock\\\":12}"));
    }

    @Test
    public void timeoutSettingSavesTheTimeoutsAndTheEngineUsesThem() throws Exception {
        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(3, TimeUnit.SECONDS));
        View root = open("超时设置");

        // Read, connect and DNS timeouts, in milliseconds, as the engine's connectTimeoutMillis of
        // 400 shows below.
        edit(root, R.id.iv_timeout_setting_piece_read_timeout_edit, "300");
        edit(root, R.id.iv_timeout_setting_piece_connect_timeout_edit, "400");
        edit(root, R.id.iv_timeout_setting_piece_dns_timeout_edit, "500");
        assertEquals("300（单位：毫秒）", text(R.id.tv_timeout_setting_piece_read_timeout_value));
        click(R.id.tv_timeout_setting_piece_confirm);

        ModuleSave saved = Save.getInstance().create("timeout_setting");
        assertEquals(300, saved.getLong("read_timeout"));
        assertEquals(400, saved.getLong("connect_timeout"));
        assertEquals(500, saved.getLong("dns_timeout"));
        OkHttp engine = (OkHttp) HttpTools.getInstance().getHttpTool();
        // Saving applies the values to the running engine at once.
        assertEquals(400, engine.getClient().connectTimeoutMillis());
        assertEquals(500L, (long) engine.getGlobalConfig().getDnsTimeout());
        long start = System.currentTimeMillis();
        // The server holds its headers 3 seconds; the 300 ms read timeout ends the call well under
        // the 2500 ms bound checked.
        StringResponse response = HttpTools.getInstance().request(HttpRequest.create().url(server.url("/slow").toString()).build());
        assertEquals(HttpResponse.REQUEST_TIMEOUT, response.httpCode);
        assertTrue(System.currentTimeMillis() - start < 2500);
    }

    @Test
    public void downloadRecordsListTheDownloads() throws Exception {
        // The shared file server answers with the five bytes of hello; its request log is not
        // checked.
        server.setDispatcher(DownloadFileManagerTest.fileServer("hello".getBytes(), new ArrayList<String>()));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        View root = Screen.launch();
        String url = server.url("/files/note.txt").toString();
        // Downloaded into the temporary folder and waited on until complete, before the list is
        // opened.
        DownloadFileManagerTest.download(folder.getRoot(), url, "note.txt");
        Screen.openMenu(root, "下载记录");

        View list = top().getView();
        assertNotNull(Start.find(list, url));
        // A completed download shows no 未完成 mark in its row.
        assertNull(Start.find(list, "未完成"));
    }
}
