package com.brinorix.android.web_view;

/**
 * Answer to a page alert or confirm dialog.
 */
public abstract class JsResult {

    /**
     * Handle a confirmation response from the user.
     */
    public abstract void confirm();

    /**
     * Handle the result if the user cancelled the dialog.
     */
    public abstract void cancel();
}
