/*
 * A mini app that copies no source and loads its pages from a base url joined with the index names
 * from its Info.
 */
package com.brinorix.android.mini_app_manager.mini_app;

import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.web_view.WebViewWrapper;

public class WebMiniApp extends MiniApp {

    private final String url;

    /**
     * Adds a trailing slash when missing so the index name joins as a path: "site/app" with index
     * "index.html" gives "site/app/index.html". url must not be null.
     */
    public WebMiniApp(String url) {
        if(!url.endsWith("/")){
            url+="/";
        }
        this.url = url;
    }

    @Override
    protected void loadIndexFirst() {
        WebViewWrapper webViewWrapper = getMainWebView();
        if(webViewWrapper != null){
            // The main web view gets the first index and the second web view the second; a null
            // web view is skipped.
            webViewWrapper.loadUrl(url+getInfo().getIndexFirst());
        }
    }

    @Override
    protected void loadIndexSecond() {
        WebViewWrapper webViewWrapper = getSecondWebView();
        if(webViewWrapper != null){
            webViewWrapper.loadUrl(url+getInfo().getIndexSecond());
        }
    }

    @Override
    protected void copySource() {

    }

}
