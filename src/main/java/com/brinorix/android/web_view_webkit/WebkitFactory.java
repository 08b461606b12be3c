/*
 * Factory registered under the type "Webkit" that builds a WebkitWebView on the given context and
 * passes it to the callback at once.
 */
package com.brinorix.android.web_view_webkit;

import android.content.Context;

import com.brinorix.android.web_view.WebViewFactory;

class WebkitFactory extends WebViewFactory {
    @Override
    public String getType() {
        return "Webkit";
    }

    @Override
    public void createWebView(Context context, Callback callback) {
        callback.onCreate(new WebkitWebView(context));
    }
}
