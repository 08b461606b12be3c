/*
 * Delivers a plugin's result back to the page script that made a native call. Each typed onResult
 * form packs its values into a JsonObject and funnels into the JsonObject form. That form adds the
 * keep flag and evaluates a script calling the window callback registered under jsCallbackId. The
 * WebView and MiniApp are held weakly, so a result arriving after the WebView is collected is only
 * logged and dropped.
 */
package com.brinorix.android.js_plugin_manager;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.js_plugin.CallNativeCallback;
import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.web_view.ValueCallback;
import com.brinorix.android.web_view.WebView;

import java.lang.ref.WeakReference;
import java.util.Map;

class DefaultCallNativeCallback extends CallNativeCallback {

    /**
     * Weak references, so a callback that outlives its page does not keep the page reachable.
     */
    private final WeakReference<MiniApp> miniApp;
    private final WeakReference<WebView> webView;
    private final String pluginName;

    /**
     * Key under the page's callbacks object; when it is null or empty, every result is dropped
     * with a log line.
     */
    private final String jsCallbackId;

    public DefaultCallNativeCallback(MiniApp miniApp, WebView webView, String pluginName, String jsCallbackId) {
        this.miniApp = new WeakReference<>(miniApp);
        this.webView = new WeakReference<>(webView);
        this.pluginName = pluginName;
        this.jsCallbackId = jsCallbackId;
    }

    @Override
    public void onResult(Map<String, String> result, boolean keepCallbackMethod) {
        JsonObject jsonResult = new JsonObject();

        // Each entry becomes a string property; a null map throws here on entrySet.
        for (Map.Entry<String, String> entry : result.entrySet()) {
            jsonResult.addProperty(entry.getKey(), entry.getValue());
        }

        onResult(jsonResult, keepCallbackMethod);
    }

    @Override
    public void onResult(String key, String value, boolean keepCallbackMethod) {
        JsonObject jsonResult = new JsonObject();
        jsonResult.addProperty(key, value);
        onResult(jsonResult, keepCallbackMethod);
    }

    @Override
    public void onResult(String key, boolean value, boolean keepCallbackMethod) {
        JsonObject jsonResult = new JsonObject();
        jsonResult.addProperty(key, value);
        onResult(jsonResult, keepCallbackMethod);
    }

    @Override
    public void onResult(String key, int value, boolean keepCallbackMethod) {
        JsonObject jsonResult = new JsonObject();
        jsonResult.addProperty(key, value);
        onResult(jsonResult, keepCallbackMethod);
    }

    @Override
    public void onResult(String key, double value, boolean keepCallbackMethod) {
        JsonObject jsonResult = new JsonObject();
        jsonResult.addProperty(key, value);
        onResult(jsonResult, keepCallbackMethod);
    }

    @Override
    public void onResult(String key, float value, boolean keepCallbackMethod) {
        JsonObject jsonResult = new JsonObject();
        jsonResult.addProperty(key, value);
        onResult(jsonResult, keepCallbackMethod);
    }

    @Override
    public void onResult(final JsonObject result, final boolean keepCallbackMethod) {

        // Delivery is wrapped in a Runnable handed to Executors.tryUi; the id and WebView checks
        // below run inside it, not at call time.
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (jsCallbackId == null || jsCallbackId.length() <= 0) {
                    System.out.println("JsCallback callback id is empty.");
                    return;
                }

                WebView webView = getWebView();

                if (webView != null) {
                    // A null result becomes an empty object so the keep flag still has a place. A
                    // non-null result is modified in place, so the caller's object gains the keep
                    // property.
                    JsonObject eventParams = result != null ? result : new JsonObject();

                    eventParams.addProperty(Constant.JS_PROPERTY_KEEP_METHOD, keepCallbackMethod);

                    // Encoding the id as a JSON string literal quotes and escapes it, so any id
                    // stays a single string key in the script; for example, cb_1 becomes "cb_1"
                    // with quotes.
                    String callbackIdLiteral = new JsonPrimitive(jsCallbackId).toString();

                    // The script checks that both the callbacks object and this id's entry exist
                    // before calling it, so a page that already dropped the callback raises no
                    // error. eventParams is inlined as JSON text, e.g.
                    // {"ok":true,"yftechapp_prop_keep_method":false}.
                    String evaluateScript = "if(typeof window[\"" + Constant.JS_OBJ_CALLBACKS + "\"] != 'undefined') \n{ \n   " +
                            "if(typeof window[\"" + Constant.JS_OBJ_CALLBACKS + "\"][" + callbackIdLiteral + "] != 'undefined') \n    { \n      " +
                            "window[\"" + Constant.JS_OBJ_CALLBACKS + "\"][" + callbackIdLiteral + "](" + eventParams + "); \n   " +
                            "} \n} \n";

                    // Only scripts shorter than 1024 characters are logged, which keeps large
                    // payloads out of the log.
                    if (evaluateScript.length() < 1024) {
                        System.out.println("evaluate script:" + evaluateScript);
                    }

                    // The value returned by the evaluation is ignored.
                    webView.evaluateJavascript(evaluateScript, new ValueCallback() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                } else {
                    System.out.println("JsCallback callback handler is null.");
                }
            }
        });
    }

    public String getJsCallbackId() {
        return jsCallbackId;
    }

    private WebView getWebView() {
        return webView.get();
    }

    private MiniApp getMiniApp() {
        return miniApp.get();
    }
}
