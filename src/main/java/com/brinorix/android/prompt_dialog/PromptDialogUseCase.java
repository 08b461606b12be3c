/*
 * Deprecated wrapper that forwards to a single PromptDialog it owns. Unlike PromptDialog.show, one
 * instance reuses that dialog for every start, and cancel maps to stop.
 */
package com.brinorix.android.prompt_dialog;

import com.brinorix.android.block.Box;

@Deprecated
public class PromptDialogUseCase {
    private final PromptDialog dialog = new PromptDialog();

    @Deprecated
    public void start(PromptRequest request, PromptCallback callback) {
        dialog.start(request, callback);
    }

    @Deprecated
    public void start(PromptRequest request, PromptCallback callback, Box box) {
        dialog.start(request, callback, box);
    }

    @Deprecated
    public void start(PromptRequest request, PromptCallback callback, PromptUi ui) {
        dialog.start(request, callback, ui);
    }

    @Deprecated
    public void confirm(String value) {
        dialog.confirm(value);
    }

    @Deprecated
    public void cancel() {
        dialog.stop();
    }
}
