/*
 * Layout that shows a loading indicator until a factory supplies the engine view, then swaps the
 * indicator for that view. The factory is the registry's most recently added entry at construction
 * time. A client and load requests given before the view exists are kept and replayed in the
 * creation callback, so callers need not wait; other calls do nothing or return defaults until
 * then.
 */
package com.brinorix.android.web_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.brinorix.android.loading_view.DotRotateLoadingView;

public class WebViewWrapper extends FrameLayout {

    private WebViewFactory webViewFactory;

    public WebViewWrapper(Context context) {
        super(context);
        init(context);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private DotRotateLoadingView progressBar;
    /**
     * Each holds the latest request of its kind until the view exists; a second call of the same
     * kind replaces the first.
     */
    private String pendingUrl;
    private String pendingFileUrl;
    private String pendingHtmlData;
    /**
     * Kept so a client set before creation can still be applied once the view arrives.
     */
    private WebViewClient client;

    /**
     * With no registered factory, or in the layout editor, the indicator stays and no view is ever
     * created.
     */
    private void init(Context context) {
        progressBar = new DotRotateLoadingView(context);
        LayoutParams progressLayoutParams = new LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.mini_app_loading_width),
                context.getResources().getDimensionPixelSize(R.dimen.mini_app_loading_width), Gravity.CENTER);
        progressBar.setLayoutParams(progressLayoutParams);
        addView(progressBar);

        if (!isInEditMode()) {
            // Takes the most recently added factory rather than the version-based default.
            this.webViewFactory = WebViewFactoryCenter.getInstance().getLastFactory();
            if (this.webViewFactory != null)
                System.out.println("Current web view factory is " + this.webViewFactory.getClass().getSimpleName());
        }

        if (this.webViewFactory != null) {
            this.webViewFactory.createWebView(context, new WebViewFactory.Callback() {
                @Override
                public void onCreate(WebView webView) {
                    WebViewWrapper.this.webView = webView;
                    if (WebViewWrapper.this.webView != null) {
                        // Applies a client set earlier; any later setWebViewClient goes straight
                        // to the view.
                        if (WebViewWrapper.this.client != null)
                            WebViewWrapper.this.webView.setWebViewClient(WebViewWrapper.this.client);

                        WebViewWrapper.this.removeView(progressBar);
                        WebViewWrapper.this.addView(WebViewWrapper.this.webView.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                        // Replays queued loads in the fixed order URL, file, then data; every
                        // queued kind runs.
                        if (WebViewWrapper.this.pendingUrl != null) {
                            // webView is set by now, so this loads directly instead of queueing
                            // again.
                            loadUrl(WebViewWrapper.this.pendingUrl);
                            WebViewWrapper.this.pendingUrl = null;
                        }

                        if (WebViewWrapper.this.pendingFileUrl != null) {
                            loadFile(WebViewWrapper.this.pendingFileUrl);
                            WebViewWrapper.this.pendingFileUrl = null;
                        }

                        if (WebViewWrapper.this.pendingHtmlData != null) {
                            loadData(WebViewWrapper.this.pendingHtmlData);
                            WebViewWrapper.this.pendingHtmlData = null;
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setWebViewClient(WebViewClient client) {
        this.client = client;
        if (this.webView != null)
            this.webView.setWebViewClient(client);
    }

    public String getTitle() {
        if (webView != null)
            return webView.getTitle();

        // Before the view exists the title is empty rather than null.
        return "";
    }

    public boolean canGoBack() {
        if (webView != null)
            return webView.canGoBack();

        return false;
    }

    public void goBack() {
        if (webView != null)
            webView.goBack();
    }

    /**
     * Null is ignored; before creation the URL is only stored for replay.
     */
    public void loadUrl(String url) {
        if (url != null) {
            if (webView != null) {
                webView.loadUrl(url);
            } else {
                this.pendingUrl = url;
            }
        }
    }

    public void loadFile(String url) {
        if (url != null) {
            if (webView != null) {
                webView.loadFile(url);
            } else {
                this.pendingFileUrl = url;
            }
        }
    }

    public void loadData(String data) {
        if (data != null) {
            if (webView != null) {
                webView.loadData(data);
            } else {
                this.pendingHtmlData = data;
            }
        }
    }

    private WebView webView;

    /**
     * Scripts sent before creation are dropped and their callback never fires.
     */
    public void evaluateJavascript(String script, ValueCallback callback) {
        if (this.webView != null) {
            this.webView.evaluateJavascript(script, callback);
        }
    }

    /**
     * Null until the factory has delivered the view.
     */
    public WebView getWebView() {
        return this.webView;
    }
}
