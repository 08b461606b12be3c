/*
 * Implements the shared WebView type on top of a platform android.webkit.WebView that it creates
 * and owns. The constructor attaches proxy clients that send navigation, resource and dialog
 * callbacks back to this object's client, then sets up the view's settings. The other methods
 * forward to the platform view, and getView exposes it for layout.
 */
package com.brinorix.android.web_view_webkit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;

import com.brinorix.android.web_view.ValueCallback;
import com.brinorix.android.web_view.WebView;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class WebkitWebView extends WebView {
    public static final String EMPTY_STRING = "";

    private final WeakReference<Context> context;

    private final android.webkit.WebView webView;
    private final WebkitWebViewClientProxy webkitClient;
    private final WebkitWebChromeClientProxy webkitChromeClient;

    public WebkitWebView(Context context) {
        this.context = new WeakReference<>(context);
        this.webView = new android.webkit.WebView(context);
        // Both proxies hold this object weakly and look up its client at each callback rather than
        // caching it.
        webkitClient = new WebkitWebViewClientProxy(this);
        webkitChromeClient = new WebkitWebChromeClientProxy(this);

        webView.setWebViewClient(webkitClient);
        webView.setWebChromeClient(webkitChromeClient);

        WebSettings webSettings = webView.getSettings();
        //启用js
        webSettings.setJavaScriptEnabled(true);
        //启用H5本地存储
        webSettings.setDomStorageEnabled(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许访问 content 链接
        webSettings.setAllowContentAccess(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        // File URLs may be loaded, but scripts in them may not read other file URLs or other
        // origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Content debugging follows the app's debuggable flag; the setting is static and
        // process-wide, so the most recently constructed view decides it.
        android.webkit.WebView.setWebContentsDebuggingEnabled(isDebuggable(context));
    }

    @Override
    public void evaluateJavascript(String handlerName, ValueCallback valueCallback) {
        if (null != webView) {
            webView.evaluateJavascript(
                    handlerName,
                    new android.webkit.ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (null != valueCallback) {
                                valueCallback.onReceiveValue(value);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public String getTitle() {
        if (null != webView) {
            return webView.getTitle();
        }
        return EMPTY_STRING;
    }

    @Override
    public boolean canGoBack() {
        if (null != webView) {
            return webView.canGoBack();
        }
        return false;
    }

    @Override
    public void goBack() {
        if (null != webView) {
            webView.goBack();
        }
    }

    @Override
    protected void doLoadUrl(String url) {
        if (null != webView) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void doLoadFile(String uri) {
        if (null != webView && null != uri && uri.length() > 0) {
            webView.loadUrl("file:///" + uri);
        }
    }

    @Override
    protected void doLoadData(String html) {
        // The UTF-8 bytes are Base64 encoded without padding and loaded with the base64 flag, so
        // characters such as # and % are not read as URL syntax; "Hi" becomes "SGk".
        if (null != webView && null != html && html.length() > 0) {
            webView.loadData(
                    Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),
                    "text/html; charset=utf-8",
                    "base64");
        }
    }

    @Override
    public View getView() {
        return webView;
    }

    public android.webkit.WebView getWebView() {
        return webView;
    }

    public WebkitWebChromeClientProxy getWebkitChromeClient() {
        return webkitChromeClient;
    }

    public WebkitWebViewClientProxy getWebkitClient() {
        return webkitClient;
    }

    private Context getContext() {
        return null != context ? context.get() : null;
    }

    /**
     * A null context or missing application info gives false.
     */
    private static boolean isDebuggable(Context context) {
        ApplicationInfo info = null != context ? context.getApplicationInfo() : null;
        return null != info && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
