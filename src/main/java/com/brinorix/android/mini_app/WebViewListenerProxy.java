/*
 * Forwards every MiniAppWebViewListener callback unchanged to one replaceable delegate and returns
 * whatever the delegate returns. The delegate starts as a StubWebViewListener. The proxy can
 * therefore be handed out before any real listener is set, and calls never land on null.
 * setListener swaps the delegate, and later callbacks go to the new one.
 */
package com.brinorix.android.mini_app;

import com.brinorix.android.web_view.JsPromptResult;
import com.brinorix.android.web_view.JsResult;
import com.brinorix.android.web_view.WebResourceRequest;
import com.brinorix.android.web_view.WebResourceResponse;
import com.brinorix.android.web_view.WebView;

public class WebViewListenerProxy implements MiniAppWebViewListener {

    /**
     * Never null: it starts as the stub and is only ever replaced by a non-null value.
     */
    private MiniAppWebViewListener listener = new StubWebViewListener();

    public void setListener(MiniAppWebViewListener webViewListener) {
        // A null argument is ignored and keeps the current delegate instead of resetting it; to
        // restore default behaviour, pass a new StubWebViewListener.
        if (webViewListener != null) {
            listener = webViewListener;
        }
    }

    @Override
    public void onPageFinished(MiniApp miniApp, WebView view, String url) {
        listener.onPageFinished(miniApp, view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(MiniApp miniApp, WebView view, String url) {
        // Results pass straight through; the proxy adds no filtering or default values of its own.
        return listener.shouldOverrideUrlLoading(miniApp, view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(MiniApp miniApp, WebView view, WebResourceRequest webResourceRequest) {
        return listener.shouldOverrideUrlLoading(miniApp, view, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(MiniApp miniApp, WebView view, WebResourceRequest webResourceRequest) {
        return listener.shouldInterceptRequest(miniApp, view, webResourceRequest);
    }

    @Override
    public boolean onJsAlert(MiniApp miniApp, WebView view, String url, String message, JsResult result) {
        return listener.onJsAlert(miniApp, view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(MiniApp miniApp, WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return listener.onJsPrompt(miniApp, view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsConfirm(MiniApp miniApp, WebView view, String url, String message, JsResult result) {
        return listener.onJsConfirm(miniApp, view, url, message, result);
    }
}
