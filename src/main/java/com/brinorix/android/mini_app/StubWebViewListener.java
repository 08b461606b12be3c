/*
 * No-op MiniAppWebViewListener that WebViewListenerProxy uses as its starting delegate. It ignores
 * page-finished, returns false from both URL-loading hooks and from the three JavaScript dialog
 * hooks, and returns null from request interception, so it never claims an event or supplies a
 * response.
 */
package com.brinorix.android.mini_app;

import com.brinorix.android.web_view.JsPromptResult;
import com.brinorix.android.web_view.JsResult;
import com.brinorix.android.web_view.WebResourceRequest;
import com.brinorix.android.web_view.WebResourceResponse;
import com.brinorix.android.web_view.WebView;

public class StubWebViewListener implements MiniAppWebViewListener {
    @Override
    public void onPageFinished(MiniApp miniApp, WebView view, String url) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(MiniApp miniApp, WebView view, String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(MiniApp miniApp, WebView view, WebResourceRequest webResourceRequest) {
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(MiniApp miniApp, WebView view, WebResourceRequest webResourceRequest) {
        // Null means no substitute response is supplied for the request.
        return null;
    }

    @Override
    public boolean onJsAlert(MiniApp miniApp, WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsPrompt(MiniApp miniApp, WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    @Override
    public boolean onJsConfirm(MiniApp miniApp, WebView view, String url, String message, JsResult result) {
        return false;
    }
}
