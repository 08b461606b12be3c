/*
 * Callback set a web engine consults during page loads; each default declines to act, returning
 * false for URL overrides and script dialogs and null for request interception, so subclasses
 * override only the calls they need.
 */
package com.brinorix.android.web_view;

public abstract class WebViewClient {
    public void onPageFinished(WebView view, String url) {

    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult r) {
        return false;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult r) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult r) {
        return false;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }
}
