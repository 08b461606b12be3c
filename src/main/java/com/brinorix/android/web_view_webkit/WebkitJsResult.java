/*
 * Wraps the platform's JavaScript alert or confirm result so the shared client can answer the
 * dialog; confirm and cancel forward to it and are skipped when it is null.
 */
package com.brinorix.android.web_view_webkit;

import com.brinorix.android.web_view.JsResult;

class WebkitJsResult extends JsResult {
    private final android.webkit.JsResult jsResult;

    public WebkitJsResult(android.webkit.JsResult jsResult) {
        this.jsResult = jsResult;
    }

    public android.webkit.JsResult getJsResult() {
        return jsResult;
    }

    @Override
    public void confirm() {
        if (null != jsResult) {
            jsResult.confirm();
        }
    }

    @Override
    public void cancel() {
        if (null != jsResult) {
            jsResult.cancel();
        }
    }
}
