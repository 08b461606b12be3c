/*
 * Serves two web view calls, "put" and "get", and backs both with the MiniApp's save store. Both
 * store and return values as strings. Any other method returns false, so the call is left to other
 * handlers. The plugin returns itself from get.
 */
package com.brinorix.android.js_plugin_save;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.js_plugin.CallNativeCallback;
import com.brinorix.android.js_plugin.JsPlugin;
import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.web_view.WebView;

public class JsPluginSave extends JsPlugin implements IAutoArrow<JsPlugin> {
    @Override
    public String getName() {
        return "Save插件";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public boolean onJsCall(MiniApp miniApp, WebView webView, String method, JsonObject params, CallNativeCallback callback) {
        if (method.contentEquals("put")) {
            JsonPrimitive key = params.getAsJsonPrimitive("key");
            JsonPrimitive value = params.getAsJsonPrimitive("value");
            if (key != null) {
                // A missing "value" is saved as an empty string, so a later get returns "" rather
                // than nothing.
                miniApp.getSave().set(key.getAsString(), value != null ? value.getAsString() : "");
            }
            // Returns true even when "key" is absent, in which case nothing is saved.
            return true;
        } else if (method.contentEquals("get")) {
            JsonPrimitive key = params.getAsJsonPrimitive("key");
            if (key != null) {
                String value = miniApp.getSave().get(key.getAsString());
                if (callback != null) {
                    // A key with no stored value is reported as "". If "key" is absent, the
                    // callback is never invoked.
                    callback.onResult("value", value != null ? value : "");
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public JsPlugin get() {
        return this;
    }

}
