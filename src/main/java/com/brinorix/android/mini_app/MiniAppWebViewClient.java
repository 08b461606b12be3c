/*
 * Adapts WebViewClient callbacks for a MiniApp. Each callback looks up the app this client was
 * created for; if the app is still reachable, it forwards the event with the app to a
 * WebViewListenerProxy and returns the proxy's answer, and otherwise it falls back to the base
 * WebViewClient behavior. MiniApp creates one instance for each of its web views.
 */
package com.brinorix.android.mini_app;

import com.brinorix.android.web_view.JsPromptResult;
import com.brinorix.android.web_view.JsResult;
import com.brinorix.android.web_view.WebResourceRequest;
import com.brinorix.android.web_view.WebResourceResponse;
import com.brinorix.android.web_view.WebView;
import com.brinorix.android.web_view.WebViewClient;

import java.lang.ref.WeakReference;

public class MiniAppWebViewClient extends WebViewClient {
    /**
     * A weak reference, so a client held by a web view does not by itself keep the MiniApp
     * reachable. Once the app is collected, every callback takes the super branch.
     */
    private final WeakReference<MiniApp> miniAppReference;
    /**
     * The proxy is created once and kept; setListener swaps the target inside it, so the web view
     * never needs a new client.
     */
    private final WebViewListenerProxy listener;

    public MiniAppWebViewClient(MiniApp app) {
        miniAppReference = new WeakReference<>(app);
        listener = new WebViewListenerProxy();
    }

    public WebViewListenerProxy getListener() {
        return listener;
    }

    public void setListener(MiniAppWebViewListener webViewListener) {
        listener.setListener(webViewListener);
    }

    private MiniApp getMiniApp() {
        return miniAppReference != null ? miniAppReference.get() : null;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Page completion goes to the MiniApp first, which notifies the matching piece, and then
        // to the listener. The base implementation runs only when the app is gone.
        MiniApp miniApp = getMiniApp();
        if (miniApp != null) {
            miniApp.onPageFinished(view, url);
            listener.onPageFinished(miniApp, view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        MiniApp miniApp = getMiniApp();
        if (miniApp != null) {
            // The proxy's boolean is returned unchanged as this client's decision for the URL.
            return listener.shouldOverrideUrlLoading(miniApp, webView, url);
        } else {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        MiniApp miniApp = getMiniApp();
        if (miniApp != null) {
            return listener.shouldOverrideUrlLoading(miniApp, webView, request);
        } else {
            return super.shouldOverrideUrlLoading(webView, request);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        MiniApp miniApp = getMiniApp();
        if (miniApp != null) {
            // Whatever response the proxy produces, including null, is returned unchanged for this
            // request.
            return listener.shouldInterceptRequest(miniApp, view, request);
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        MiniApp miniApp = getMiniApp();
        if (miniApp != null) {
            return listener.onJsAlert(miniApp, view, url, message, result);
        } else {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        MiniApp miniApp = getMiniApp();
        if (miniApp != null) {
            return listener.onJsPrompt(miniApp, view, url, message, defaultValue, result);
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        MiniApp miniApp = getMiniApp();
        if (miniApp != null) {
            return listener.onJsConfirm(miniApp, view, url, message, result);
        } else {
            return super.onJsConfirm(view, url, message, result);
        }
    }
}
