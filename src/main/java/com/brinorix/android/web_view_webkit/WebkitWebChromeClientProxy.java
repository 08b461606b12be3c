/*
 * Platform chrome client that routes a page's JavaScript alert, prompt and confirm dialogs to the
 * shared client of the owning WebkitWebView. Each handler looks up the view through a weak
 * reference and wraps the platform result so the client can answer it. It returns true when the
 * client reports it handled the dialog; otherwise the platform default runs.
 */
package com.brinorix.android.web_view_webkit;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

class WebkitWebChromeClientProxy extends WebChromeClient {
    /**
     * Held weakly so this client, which the platform view keeps, does not keep the WebkitWebView
     * alive; once the view is collected, every dialog falls back to the default.
     */
    private final WeakReference<WebkitWebView> proxyWebView;

    public WebkitWebChromeClientProxy(WebkitWebView proxyWebView) {
        this.proxyWebView = new WeakReference<>(proxyWebView);
    }

    private WebkitWebView getProxyWebView() {
        return proxyWebView.get();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
        WebkitWebView proxyWebView = getProxyWebView();
        if (null != proxyWebView) {
            com.brinorix.android.web_view.WebViewClient client = proxyWebView.getClient();
            if (null != client) {
                // The client receives the WebkitWebView rather than the platform view, and when it
                // returns true it must confirm or cancel the wrapped result itself.
                if (client.onJsAlert(proxyWebView, url, message, new WebkitJsResult(result))) {
                    return true;
                }
            }
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
        WebkitWebView proxyWebView = getProxyWebView();
        if (null != proxyWebView) {
            com.brinorix.android.web_view.WebViewClient client = proxyWebView.getClient();
            if (null != client) {
                if (client.onJsPrompt(proxyWebView, url, message, defaultValue, new WebkitJsPromptResult(result))) {
                    return true;
                }
            }
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {
        WebkitWebView proxyWebView = getProxyWebView();
        if (null != proxyWebView) {
            com.brinorix.android.web_view.WebViewClient client = proxyWebView.getClient();
            if (null != client) {
                if (client.onJsConfirm(proxyWebView, url, message, new WebkitJsResult(result))) {
                    return true;
                }
            }
        }
        return super.onJsConfirm(view, url, message, result);
    }
}
