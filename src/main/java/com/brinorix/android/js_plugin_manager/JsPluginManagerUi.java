/*
 * Fallback handler for JavaScript alert, prompt and confirm dialogs that no plugin claimed;
 * returning true reports the dialog as handled, false lets the WebView use its default handling.
 */
package com.brinorix.android.js_plugin_manager;

import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.web_view.JsPromptResult;
import com.brinorix.android.web_view.JsResult;
import com.brinorix.android.web_view.WebView;

public interface JsPluginManagerUi {
    boolean onJsAlert(MiniApp miniApp, WebView webView, String url, String message, JsResult jsResult);

    boolean onJsPrompt(MiniApp miniApp, WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult);

    boolean onJsConfirm(MiniApp miniApp, WebView webView, String url, String message, JsResult jsResult);
}
