/*
 * Creates a WebView for one engine type and delivers it through the callback.
 */
package com.brinorix.android.web_view;

import android.content.Context;

public abstract class WebViewFactory {
    public abstract String getType();
    public abstract void createWebView(Context context, Callback callback);

    public interface Callback {
        void onCreate(WebView webView);
    }
}
