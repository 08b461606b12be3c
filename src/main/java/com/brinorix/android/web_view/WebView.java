/*
 * Engine-neutral base for a web view: subclasses supply the engine calls, while loadUrl, loadFile
 * and loadData first record the load mode, and for files the containing folder, before calling the
 * matching doLoad hook. The built-in client proxy reads both values to decide whether to serve
 * local assets.
 */
package com.brinorix.android.web_view;

import android.view.View;

import java.io.File;

public abstract class WebView {
    public void setWebViewClient(WebViewClient client) {
        this.client.setClient(client);
    }

    public WebViewClient getClient() {
        return this.client;
    }

    private final WebViewClientProxy client = new WebViewClientProxy();

    public abstract View getView();

    public abstract boolean canGoBack();

    public abstract void goBack();

    public abstract String getTitle();

    public void loadUrl(String url) {
        this.mode = Mode.Web;
        doLoadUrl(url);
    }
    public void loadFile(String fileUrl) {
        this.mode = Mode.File;
        if (fileUrl != null && fileUrl.length() > 0) {
            File file = new File(fileUrl);
            // For example, /sdcard/app/index.html gives a root of /sdcard/app; a null or empty
            // path keeps the previous root.
            this.rootDir = file.getParent();
        }

        doLoadFile(fileUrl);
    }

    public void loadData(String url) {
        this.mode = Mode.Data;
        doLoadData(url);
    }

    public abstract void evaluateJavascript(String script, ValueCallback callback);

    protected abstract void doLoadUrl(String url);
    protected abstract void doLoadFile(String url);
    protected abstract void doLoadData(String url);

    private Mode mode;

    Mode getMode() {
        return this.mode;
    }

    private String rootDir;

    public String getRootDir() {
        return this.rootDir;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }
}
