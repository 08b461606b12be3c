package com.brinorix.android.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.save.Save;
import com.syvotro.provider.Flow;
import com.syvotro.stub_server.StubServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The company search's rules, against answers this test gives from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanySearchRulesTest {

    private static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which getPort returns for the property below.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // A request with no answer queued gets a 404 at once instead of waiting for one.
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        // Set once before any test, so every request in the class goes to this server.
        System.setProperty(StubServerInterceptor.PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @After
    public void forget() {
        Flow.forget();
    }

    @Test
    public void aCodeThatIsNotSixDigitsSendsNothingAndAServerErrorShowsItsMessage() throws Exception {
        View root = Flow.agree();
        // A five-digit code and a six-character code containing a letter are both rejected before
        // any request, so the count stays 0.
        Flow.type(root, "12345");
        Flow.type(root, "12a456");
        assertEquals(0, server.getRequestCount());

        server.enqueue(new MockResponse().setResponseCode(500));
        Flow.type(root, "100001");
        // Waits for the search that the valid code sends; the queued 500 answers it, and the
        // server-error message must then appear.
        RecordedRequest search = server.takeRequest();
        assertEquals("/base/api/v1/ImsOpenMerchant/getBySupplier", search.getPath());
        assertEquals("supplierCode=100001", search.getBody().readUtf8());
        assertNotNull(Start.text(root, "服务端异常"));
    }

    @Test
    public void anAddressWithoutATrailingSlashIsSavedWithOneAndADoubleTapSelectsOnce() throws Exception {
        String shop = "http://127.0.0.1:" + server.getPort() + "/shop";
        // The lookup answer points at /shop with no trailing slash. The supplier answer is held
        // back 200 ms, so the second click lands while the first selection is still waiting.
        server.enqueue(new MockResponse().setBody("{\"meSupplierId\":\"7\",\"meSupplierCode\":\"700007\",\"meName\":\"七号\",\"implemetnAddress\":\"" + shop + "\"}"));
        server.enqueue(new MockResponse().setBody("{\"supplierId\":\"S7\",\"supplierName\":\"七号公司\"}").setHeadersDelay(200, TimeUnit.MILLISECONDS));
        View root = Flow.agree();
        Flow.type(root, "700007");
        TextView select = Start.find(root, "选择");
        select.performClick();
        select.performClick();
        Start.settle();

        // Skips the search request to reach the supplier request, whose path joins the saved
        // address with the API path.
        server.takeRequest();
        RecordedRequest supplier = server.takeRequest();
        assertEquals("/shop/base/api/v1/supplier/getByCode", supplier.getPath());
        assertEquals("supplierCode=700007", supplier.getBody().readUtf8());
        // Nothing more arrives within 100 ms, so the double tap sent one supplier request.
        assertNull(server.takeRequest(100, TimeUnit.MILLISECONDS));
        assertEquals(shop + "/", Save.getInstance().getString("url"));
    }
}
