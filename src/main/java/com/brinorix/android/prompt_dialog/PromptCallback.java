/*
 * Receives a PromptDialog outcome: the confirmed non-empty text or a cancellation.
 */
package com.brinorix.android.prompt_dialog;

public interface PromptCallback {
    void onPromptConfirm(String value);

    void onPromptCancel();
}
