/*
 * A mini app that copies no source and points both web views at one fixed url.
 */
package com.brinorix.android.mini_app_manager.mini_app;

import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.web_view.WebViewWrapper;

public class PlaneUrlMiniApp extends MiniApp {

    private final String url;

    public PlaneUrlMiniApp(String url) {
        this.url = url;
    }

    /**
     * The url is loaded as given, with no index page from Info appended, and a null web view is
     * skipped.
     */
    @Override
    protected void loadIndexFirst() {
        WebViewWrapper webViewWrapper = getMainWebView();
        if(webViewWrapper != null){
            webViewWrapper.loadUrl(url);
        }
    }

    @Override
    protected void loadIndexSecond() {
        WebViewWrapper webViewWrapper = getSecondWebView();
        if(webViewWrapper != null){
            webViewWrapper.loadUrl(url);
        }
    }

    @Override
    protected void copySource() {

    }

}
