/*
 * Drives the web app page through Flow and inspects what the bridge injects into it and how it
 * answers. ScriptsShadow adds every script run in a WebView to one static list, so a test clears
 * that list just before the step it inspects. The tests check the injection after a page finishes,
 * async answers read through Flow.answer and sync answers through Flow.prompt, the refusal of an
 * unknown plugin, and event delivery between two WebViews. A last test checks that an ordinary
 * link is not taken over.
 */
package com.brinorix.android.js_plugin_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.mini_app_manager.MiniAppManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvotro.provider.Flow;
import com.syvotro.provider.FlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The bridge between the company's web app and the app: the scripts put into the page and the
 * answers to its calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScriptsShadow.class)
public class JsBridgeTest extends FlowTest {

    @Test
    public void aFinishedPageGetsTheBridgeAndAnswersAsyncAndSyncCalls() {
        Flow.reachWebApp("100001");
        WebView view = Flow.webView();
        // The list is static and already holds the scripts of earlier loads, so clearing it here
        // leaves only what onPageFinished injects.
        ScriptsShadow.SCRIPTS.clear();
        // The test calls the installed client's callback by hand because the shadow WebView does
        // not run pages.
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
        String scripts = String.join("\n", ScriptsShadow.SCRIPTS);
        assertTrue(scripts.contains("window.yftechapp_func_call_native="));
        for (String plugin : new String[]{"JsPluginApp", "JsPluginDevice", "JsPluginLauncher", "JsPluginSave", "JsPluginEvent"}) {
            // The match includes the exact spaces and newline the injector writes, so reformatting
            // the injected text breaks this check.
            assertTrue(plugin, scripts.contains(" window." + plugin + "= \nnew Proxy("));
        }
        assertTrue(scripts.contains("new CustomEvent('NativeAppReady'"));

        Flow.call(view, "JsPluginApp", "getOrientation", null);
        JsonObject answer = Flow.answer(view);
        assertEquals("portrait", answer.get("orientation").getAsString());
        // This one-shot answer carries false; the event answer further down carries true.
        assertFalse(answer.get("yftechapp_prop_keep_method").getAsBoolean());
        // The sync path returns the JSON string itself instead of evaluating a script in the page.
        String sync = Flow.prompt(view, "JsPluginApp", "getOrientation", null);
        assertEquals("portrait", JsonParser.parseString(sync).getAsJsonObject().get("orientation").getAsString());
    }

    @Test
    public void anUnknownPluginIsRefused() {
        Flow.reachWebApp("100001");
        WebView view = Flow.webView();
        // A refused call must return false and must evaluate no new script, so the last script
        // stays the same.
        String before = shadowOf(view).getLastEvaluatedJavascript();
        assertFalse(Flow.call(view, "JsPluginNone", "getOrientation", null));
        assertEquals(before, shadowOf(view).getLastEvaluatedJavascript());
    }

    @Test
    public void anEventPublishedInOneWebViewReachesTheOthersSubscriberUntilItIsRemoved() {
        Flow.reachWebApp("100001");
        WebView shop = Flow.webView();
        // The second page comes from the test server under localhost instead of 127.0.0.1.
        MiniAppManager.getInstance().startUrl(server.getAddress().replace("127.0.0.1", "localhost") + "index_first.html");
        Start.settle();
        WebView other = Flow.webView();
        Flow.call(shop, "JsPluginEvent", "subscribe", "{\"event\":\"paid\"}");
        Flow.call(shop, "JsPluginEvent", "publish", "{\"event\":\"paid\",\"order\":\"1\"}");
        // No script was evaluated in shop at all, so neither the subscribe nor shop's own publish
        // delivered anything to it.
        assertNull(shadowOf(shop).getLastEvaluatedJavascript());

        ScriptsShadow.SCRIPTS.clear();
        Flow.call(other, "JsPluginEvent", "publish", "{\"event\":\"paid\",\"order\":\"7\"}");
        // Exactly one script carries order 7, so the publish reached the subscriber once.
        assertEquals(1, ScriptsShadow.SCRIPTS.stream().filter(script -> script.contains("\"order\":\"7\"")).count());
        JsonObject answer = Flow.answer(shop);
        assertEquals("7", answer.get("order").getAsString());
        // The delivered payload drops the event name and keeps the other fields.
        assertFalse(answer.has("event"));
        assertTrue(answer.get("yftechapp_prop_keep_method").getAsBoolean());

        Flow.call(shop, "JsPluginEvent", "remove", "{\"event\":\"paid\"}");
        Flow.call(other, "JsPluginEvent", "publish", "{\"event\":\"paid\",\"order\":\"8\"}");
        // After remove, the publish of order 8 no longer reaches shop, so its last answer is still
        // order 7.
        assertEquals("7", Flow.answer(shop).get("order").getAsString());
    }

    @Test
    public void anOrdinaryLinkIsLeftToTheWebViewToLoad() {
        Flow.reachWebApp("100001");
        WebView view = Flow.webView();
        // False means the client does not take over the URL and the WebView loads it itself.
        assertFalse(Flow.load(view, "https://www.example.com/next.html"));
    }
}
