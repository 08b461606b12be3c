/*
 * Events reported to DynamicWebViewPager by its web view client: page finishes, named bridge calls
 * and HTTP error responses.
 */
package com.syvotro.android.provider.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebViewListener {
    void onPageFinished(WebView view, String url);
    void onCallJavaFunction(String functionName, String args);
    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);
}
