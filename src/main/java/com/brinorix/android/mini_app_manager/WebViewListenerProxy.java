/*
 * Forwards every web view callback from mini apps to a replaceable listener, which starts as a
 * StubWebViewListener. MiniAppManager gives one instance of this proxy to each app it creates.
 * Swapping the target here therefore changes behaviour for running apps too, without touching
 * them.
 */
package com.brinorix.android.mini_app_manager;

import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.mini_app.MiniAppWebViewListener;
import com.brinorix.android.web_view.JsPromptResult;
import com.brinorix.android.web_view.JsResult;
import com.brinorix.android.web_view.WebResourceRequest;
import com.brinorix.android.web_view.WebResourceResponse;
import com.brinorix.android.web_view.WebView;

public class WebViewListenerProxy implements MiniAppWebViewListener {
    /**
     * Never null: it starts as the stub, and setListener refuses null.
     */
    private MiniAppWebViewListener listener = new StubWebViewListener();

    public void setListener(final MiniAppWebViewListener listener) {
        // Null is ignored and the current target is kept. To return to the default behaviour, pass
        // a new StubWebViewListener.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onPageFinished(MiniApp miniApp, WebView view, String url) {
        // Each method passes its arguments through unchanged and returns the target's answer, so
        // return values mean whatever the current target decides.
        listener.onPageFinished(miniApp, view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(MiniApp miniApp, WebView view, String url) {
        return listener.shouldOverrideUrlLoading(miniApp, view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(MiniApp miniApp, WebView view, WebResourceRequest request) {
        return listener.shouldOverrideUrlLoading(miniApp, view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(MiniApp miniApp, WebView view, WebResourceRequest request) {
        return listener.shouldInterceptRequest(miniApp, view, request);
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
