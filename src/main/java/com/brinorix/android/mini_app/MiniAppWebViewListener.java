/*
 * Declares the web view events a host handles for a mini app. Each matches a WebViewClient
 * callback with the MiniApp prepended, so one listener can serve both web views and several apps.
 * MiniAppWebViewClient returns each boolean or response unchanged as its own result.
 * shouldOverrideUrlLoading comes in both a URL form and a request form.
 */
package com.brinorix.android.mini_app;

import com.brinorix.android.web_view.JsPromptResult;
import com.brinorix.android.web_view.JsResult;
import com.brinorix.android.web_view.WebResourceRequest;
import com.brinorix.android.web_view.WebResourceResponse;
import com.brinorix.android.web_view.WebView;

public interface MiniAppWebViewListener {
    void onPageFinished(MiniApp miniApp, WebView webView, String url);

    boolean shouldOverrideUrlLoading(MiniApp miniApp, WebView webView, String url);

    boolean shouldOverrideUrlLoading(MiniApp miniApp, WebView webView, WebResourceRequest request);

    WebResourceResponse shouldInterceptRequest(MiniApp miniApp, WebView webView, WebResourceRequest request);

    boolean onJsAlert(MiniApp miniApp, WebView webView, String url, String message, JsResult result);

    boolean onJsPrompt(MiniApp miniApp, WebView webView, String url, String message, String defaultValue, JsPromptResult result);

    boolean onJsConfirm(MiniApp miniApp, WebView webView, String url, String message, JsResult result);
}
