/*
 * Adapts WebView events to the shared manager. A finished page triggers bridge injection, and
 * bridge-scheme navigations become async plugin calls. Bridge-scheme prompt messages become sync
 * plugin calls. Other dialogs go through the manager's plugin-then-UI chain.
 */
package com.brinorix.android.js_plugin_manager;

import android.net.Uri;

import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.mini_app.MiniAppWebViewListener;
import com.brinorix.android.web_view.JsPromptResult;
import com.brinorix.android.web_view.JsResult;
import com.brinorix.android.web_view.WebResourceRequest;
import com.brinorix.android.web_view.WebResourceResponse;
import com.brinorix.android.web_view.WebView;

class WebViewListenerProxy implements MiniAppWebViewListener {
    @Override
    public void onPageFinished(MiniApp miniApp, WebView webView, String url) {
        // Runs on every page finish. Window properties that already exist are kept by the
        // only-once guards, but plain scripts run again.
        JsPluginManager.getInstance().attachWebView(miniApp, webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(MiniApp miniApp, WebView webView, String url) {
        // A bridge URL that throws is still reported as handled (true), so the WebView does not
        // try to load the bridge scheme. Any other URL returns false and loads normally.
        if (url != null && url.startsWith("yftechapp://")) {
            try {
                return JsPluginManager.getInstance().onCallNative(miniApp, webView, url);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(MiniApp miniApp, WebView webView, WebResourceRequest request) {
        if (request != null) {
            Uri url = request.getUrl();
            // This request-based variant matches only on the scheme and passes the full URL
            // string. onCallNative catches its own failures, so no try block is needed here.
            if (url != null && url.getScheme() != null && url.getScheme().contentEquals("yftechapp")) {
                return JsPluginManager.getInstance().onCallNative(miniApp, webView, url.toString());
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(MiniApp miniApp, WebView webView, WebResourceRequest request) {
        // Null leaves every resource request to the WebView's normal loading.
        return null;
    }

    @Override
    public boolean onJsAlert(MiniApp miniApp, WebView webView, String url, String message, JsResult result) {
        return JsPluginManager.getInstance().onJsAlert(miniApp, webView, url, message, result);
    }


    @Override
    public boolean onJsPrompt(MiniApp miniApp, WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        // A bridge prompt is always reported as handled, so no dialog is shown; the reply reaches
        // the page when the plugin completes the prompt result.
        if (message != null && message.startsWith("yftechapp://")) {
            JsPluginManager.getInstance().onCallNative(miniApp, webView, message, result);
            return true;
        } else {
            return JsPluginManager.getInstance().onJsPrompt(miniApp, webView, url, message, defaultValue, result);
        }
    }

    @Override
    public boolean onJsConfirm(MiniApp miniApp, WebView webView, String url, String message, JsResult result) {
        return JsPluginManager.getInstance().onJsConfirm(miniApp, webView, url, message, result);
    }
}
