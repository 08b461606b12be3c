/*
 * Connects the JS plugin manager to the mini app manager on the first init. It installs the plugin
 * manager's web view listener on MiniAppManager. It also gives JsPluginManager an evaluator that
 * runs scripts through MiniAppManager and relays each string result to the caller's callback.
 * Teardown does nothing, so a destroy followed by init repeats both registrations.
 */
package com.brinorix.android.mini_app_js_plugin_manager;

import android.content.Context;

import com.brinorix.android.js_plugin.JsEvaluateCallback;
import com.brinorix.android.js_plugin.JsEvaluator;
import com.brinorix.android.js_plugin_manager.JsPluginManager;
import com.brinorix.android.mini_app_manager.MiniAppManager;
import com.brinorix.android.web_view.ValueCallback;

public class MiniAppJsPluginManager extends InitializableObject {
    private static MiniAppJsPluginManager instance;

    private MiniAppJsPluginManager() {

    }

    public static MiniAppJsPluginManager getInstance() {
        // Created lazily on the first call; both lifecycle observers reach this single instance.
        if (instance == null) {
            instance = new MiniAppJsPluginManager();
        }
        return instance;
    }

    @Override
    protected void doInitialWork(Context context) {
        MiniAppManager.getInstance().setListener(JsPluginManager.getInstance().getWebViewListener());
        JsPluginManager.getInstance().setJsEvaluator(new JsEvaluator() {
            @Override
            public void evaluateJs(String script, final JsEvaluateCallback jsEvaluateCallback) {
                MiniAppManager.getInstance().evaluateJs(script, new ValueCallback() {
                    @Override
                    public void onReceiveValue(String value) {
                        // With a null callback, the script result is dropped.
                        if (jsEvaluateCallback != null) {
                            jsEvaluateCallback.onResult(value);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void doDestroyWork(Context context) {
    }
}
