/*
 * View contract PromptDialog drives: show, hide, confirm-button state, and redraw when the request
 * changes.
 */
package com.brinorix.android.prompt_dialog;

public interface PromptUi {
    void show(PromptRequest request);

    void hide();

    void enableConfirm();

    void disableConfirm();

    void update(PromptRequest request);
}
