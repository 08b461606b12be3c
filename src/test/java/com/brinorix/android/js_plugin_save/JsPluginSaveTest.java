/*
 * A value put through the Save plugin comes back from get both asynchronously and through the sync
 * prompt path. A key that was never put gives an empty string value.
 */
package com.brinorix.android.js_plugin_save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.syvotro.provider.Flow;
import com.syvotro.provider.FlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsPluginSaveTest extends FlowTest {

    @Test
    public void aValueThePagePutsIsWhatItGetsBack() {
        Flow.reachWebApp("100001");
        WebView view = Flow.webView();
        // True means the bridge accepted the call.
        assertTrue(Flow.call(view, "JsPluginSave", "put", "{\"key\":\"token\",\"value\":\"abc\"}"));
        Flow.call(view, "JsPluginSave", "get", "{\"key\":\"token\"}");
        assertEquals("abc", Flow.answer(view).get("value").getAsString());
        assertEquals("{\"value\":\"abc\"}", Flow.prompt(view, "JsPluginSave", "get", "{\"key\":\"token\"}"));
        assertEquals("{\"value\":\"\"}", Flow.prompt(view, "JsPluginSave", "get", "{\"key\":\"none\"}"));
    }
}
