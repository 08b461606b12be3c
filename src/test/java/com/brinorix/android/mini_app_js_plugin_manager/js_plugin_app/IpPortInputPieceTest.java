/*
 * Robolectric tests for the development entry point. JsPluginApp.debug opens IpPortInputPiece,
 * whose address and port fields are filled through the app's own keyboard. Pressing connect
 * fetches app.json from that address and loads the mini app it describes into the web view. The
 * first test points the fields at the test server; the second covers an empty field and a port
 * with nothing listening on it.
 */
package com.brinorix.android.mini_app_js_plugin_manager.js_plugin_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.mini_app_js_plugin_manager.R;
import com.syvotro.provider.Flow;
import com.syvotro.provider.FlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.net.URI;

/**
 * The development mini app: the page's JsPluginApp.debug asks for the address of a server that
 * serves app.json, and starts the mini app it describes.
 */
@RunWith(RobolectricTestRunner.class)
public class IpPortInputPieceTest extends FlowTest {

    /**
     * Reaches the web app, asks it to open the debug input, and checks that the input piece is on
     * top before returning the root view for lookups.
     */
    private static View debug() {
        View root = Flow.reachWebApp("100001");
        Flow.call(Flow.webView(), "JsPluginApp", "debug", null);
        assertTrue(Boxes.getInstance().getBox(0).getTopPiece() instanceof IpPortInputPiece);
        return root;
    }

    /**
     * Types into the field with the app's own keyboard (shown over the whole window): the cursor
     * goes to the end and the text there is deleted key by key first.
     */
    private static void type(View root, int field, String text) {
        EditText input = root.findViewById(field);
        input.requestFocus();
        Start.tap(input);
        // The cursor goes to the end so each delete key removes one character from the back. This
        // empties the whole field before typing.
        input.setSelection(input.length());
        // The keyboard is drawn over the window rather than inside the field, so its keys are
        // looked up from the root view.
        View keyboard = root.getRootView();
        // The count is taken once from the starting length: a field holding 8080 gets four 删除
        // clicks.
        for (int i = input.getText().length(); i > 0; i--) {
            Start.click(keyboard, "删除");
        }
        for (char key : text.toCharArray()) {
            Start.click(keyboard, String.valueOf(key));
        }
        Start.click(keyboard, "确定");
    }

    @Test
    public void connectFetchesAppJsonFromTheTypedAddressAndStartsThatMiniApp() {
        View root = debug();
        type(root, R.id.input_ip, "127.0.0.1");
        // The port is taken from the test server's address, so the fields name the server that
        // serves app.json.
        type(root, R.id.input_port, String.valueOf(URI.create(server.getAddress()).getPort()));
        Start.click(root, "连接");
        // The page loaded is index_first.html under the server address, and the mini app's title
        // text is shown.
        assertEquals(server.getAddress() + "index_first.html", shadowOf(Flow.webView()).getLastLoadedUrl());
        assertNotNull(Start.text(root, "本机替身小程序"));
    }

    @Test
    public void emptyInputOrAFailedFetchShowsItsAlert() throws Exception {
        View root = debug();
        ((EditText) root.findViewById(R.id.input_port)).setText("");
        Start.click(root, "连接");
        assertNotNull(Start.text(root, "请输入ip和端口"));
        // The alert is dismissed before the next attempt, so the second alert can be found on its
        // own.
        Start.click(root, "确定");

        int closed;
        // Binding to port 0 takes a free port, and closing the socket right away leaves that port
        // almost surely unused. Connecting to it therefore fails and shows the failure alert.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ((EditText) root.findViewById(R.id.input_ip)).setText("127.0.0.1");
        ((EditText) root.findViewById(R.id.input_port)).setText(String.valueOf(closed));
        Start.click(root, "连接");
        assertNotNull(Start.text(root, "连接失败"));
    }
}
