/*
 * Wraps the platform's JavaScript prompt result so the shared client can answer a page's prompt:
 * confirm sends the entered text back, cancel dismisses it, and both do nothing when the wrapped
 * result is null.
 */
package com.brinorix.android.web_view_webkit;

import com.brinorix.android.web_view.JsPromptResult;

class WebkitJsPromptResult extends JsPromptResult {
    private final android.webkit.JsPromptResult jsPromptResult;

    public WebkitJsPromptResult(android.webkit.JsPromptResult jsPromptResult) {
        this.jsPromptResult = jsPromptResult;
    }

    public android.webkit.JsPromptResult getJsPromptResult() {
        return jsPromptResult;
    }

    @Override
    public void confirm(String input) {
        if (null != jsPromptResult) {
            jsPromptResult.confirm(input);
        }
    }

    @Override
    public void cancel() {
        if (null != jsPromptResult) {
            jsPromptResult.cancel();
        }
    }
}
