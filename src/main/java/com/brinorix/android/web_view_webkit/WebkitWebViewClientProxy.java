/*
 * Platform WebViewClient that passes URL overrides, resource interception and page-finished events
 * to the shared client of the owning WebkitWebView, found through a weak reference. Platform
 * requests are wrapped on the way in, and a shared response is converted back on the way out. When
 * the view is gone, there is no client, or the client declines, the platform default or false is
 * used.
 */
package com.brinorix.android.web_view_webkit;

import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

class WebkitWebViewClientProxy extends WebViewClient {
    private final WeakReference<WebkitWebView> proxyWebView;

    public WebkitWebViewClientProxy(WebkitWebView proxyWebView) {
        this.proxyWebView = new WeakReference<>(proxyWebView);
    }

    private WebkitWebView getProxyWebView() {
        return proxyWebView.get();
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        WebkitWebView proxyWebView = getProxyWebView();
        if (null != proxyWebView) {
            com.brinorix.android.web_view.WebViewClient client = proxyWebView.getClient();
            if (null != client) {
                if (client.shouldOverrideUrlLoading(proxyWebView, url)) {
                    return true;
                }
            }
        }
        // Reached when the view is gone, it has no client, or the client returned false.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
        if (null != request) {
            WebkitWebView proxyWebView = getProxyWebView();
            if (null != proxyWebView) {
                com.brinorix.android.web_view.WebViewClient client = proxyWebView.getClient();
                if (null != client) {
                    if (client.shouldOverrideUrlLoading(proxyWebView, WebkitResourceRequest.copy(request))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
        WebkitWebView proxyWebView = getProxyWebView();
        if (null != proxyWebView) {
            com.brinorix.android.web_view.WebViewClient client = proxyWebView.getClient();
            if (null != client) {
                // A null response from the client means it declined, so the platform default is
                // returned and the WebView fetches the resource normally.
                com.brinorix.android.web_view.WebResourceResponse response = client.shouldInterceptRequest(proxyWebView, WebkitResourceRequest.copy(request));
                if (null != response) {
                    return WebkitResourceResponse.copy(response);
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        WebkitWebView proxyWebView = getProxyWebView();
        if (null != proxyWebView) {
            com.brinorix.android.web_view.WebViewClient client = proxyWebView.getClient();
            if (null != client) {
                client.onPageFinished(proxyWebView, url);
            }
        }
    }
}
