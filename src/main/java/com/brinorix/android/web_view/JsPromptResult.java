/*
 * Answers a script prompt dialog with a typed string or a cancellation.
 */
package com.brinorix.android.web_view;

public abstract class JsPromptResult {

    public abstract void confirm(String result);

    public abstract void cancel();
}
