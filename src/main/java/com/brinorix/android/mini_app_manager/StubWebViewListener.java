/*
 * Default MiniAppWebViewListener that acts on nothing. Each boolean callback returns false and
 * shouldInterceptRequest returns null, so the proxy has a defined answer before any real listener
 * is set.
 */
package com.brinorix.android.mini_app_manager;

import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.mini_app.MiniAppWebViewListener;
import com.brinorix.android.web_view.JsPromptResult;
import com.brinorix.android.web_view.JsResult;
import com.brinorix.android.web_view.WebResourceRequest;
import com.brinorix.android.web_view.WebResourceResponse;
import com.brinorix.android.web_view.WebView;

public class StubWebViewListener implements MiniAppWebViewListener {
    @Override
    public void onPageFinished(MiniApp pMiniApp, WebView view, String url) {
        /**
         * Do nothing here.
         * */
    }

    @Override
    public boolean shouldOverrideUrlLoading(MiniApp pMiniApp, WebView view, String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(MiniApp pMiniApp, WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(MiniApp pMiniApp, WebView view, WebResourceRequest request) {
        // Returning null supplies no replacement response, so the request proceeds normally.
        return null;
    }

    @Override
    public boolean onJsAlert(MiniApp pMiniApp, WebView view, String url, String message, JsResult result) {
        // Returning false reports the alert as not handled; prompts and confirms below are treated
        // the same way.
        return false;
    }

    @Override
    public boolean onJsPrompt(MiniApp pMiniApp, WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    @Override
    public boolean onJsConfirm(MiniApp pMiniApp, WebView view, String url, String message, JsResult result) {
        return false;
    }
}
