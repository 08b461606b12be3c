/*
 * Answers a synchronous plugin call made through the page's prompt(). Every onResult overload
 * packs its values into a JsonObject and passes it to the JsonObject overload. That overload
 * confirms the prompt with the object's string form through Executors.tryUi. The page's sync proxy
 * then parses that string with JSON.parse and returns it. keepCallback has no effect in this
 * class.
 */
package com.brinorix.android.js_plugin_manager;

import com.google.gson.JsonObject;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.js_plugin.CallNativeCallback;
import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.web_view.JsPromptResult;
import com.brinorix.android.web_view.WebView;

import java.lang.ref.WeakReference;
import java.util.Map;

class SyncCallNativeCallback extends CallNativeCallback {
    /**
     * Weak references, so a pending callback does not hold the mini app or WebView in memory.
     */
    private final WeakReference<MiniApp> miniApp;
    private final WeakReference<WebView> webView;
    /**
     * The prompt result that receives the reply string; the page's prompt() call waits on it.
     */
    private final JsPromptResult callback;
    private final String pluginName;

    public SyncCallNativeCallback(MiniApp miniApp, WebView webView, String pluginName, JsPromptResult callback) {
        this.miniApp = new WeakReference<MiniApp>(miniApp);
        this.webView = new WeakReference<WebView>(webView);
        this.pluginName = pluginName;
        this.callback = callback;
    }

    @Override
    public void onResult(Map<String, String> result, final boolean keepCallback) {
        JsonObject jsonObject = new JsonObject();
        // Each map entry becomes a string property, e.g. {a=1, b=2} is sent as {"a":"1","b":"2"}.
        for (Map.Entry<String, String> entry : result.entrySet()) {
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }
        onResult(jsonObject, keepCallback);
    }

    @Override
    public void onResult(String key, String value, final boolean keepCallback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(key, value);
        onResult(jsonObject, keepCallback);
    }

    @Override
    public void onResult(String key, boolean value, final boolean keepCallback) {
        JsonObject jsonObject = new JsonObject();
        // Booleans and numbers keep their JSON types, e.g. ("ok", true) is sent as {"ok":true},
        // not as a string.
        jsonObject.addProperty(key, value);
        onResult(jsonObject, keepCallback);
    }

    @Override
    public void onResult(String key, int value, final boolean keepCallback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(key, value);
        onResult(jsonObject, keepCallback);
    }

    @Override
    public void onResult(String key, double value, boolean keepCallback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(key, value);
        onResult(jsonObject, keepCallback);
    }

    @Override
    public void onResult(String key, float value, boolean keepCallback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(key, value);
        onResult(jsonObject, keepCallback);
    }

    @Override
    public void onResult(final JsonObject result, final boolean keepCallback) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = result;
                // A null result is sent as "{}", so JSON.parse in the page yields an empty object
                // rather than failing.
                if (jsonObject == null) {
                    jsonObject = new JsonObject();
                }
                callback.confirm(jsonObject.toString());
            }
        });
    }

    public JsPromptResult getCallback() {
        return callback;
    }

    private WebView getWebView() {
        return this.webView.get();
    }

    private MiniApp getMiniApp() {
        return this.miniApp.get();
    }

}
