/*
 * Older entry point that forwards each call to the one ConfirmDialog it owns; requestConfirm and
 * requestCancel map to confirm and cancel.
 */
package com.brinorix.android.confirm_dialog;

import com.brinorix.android.block.Box;

@Deprecated
public class ConfirmDialogUseCase {
    private final ConfirmDialog dialog = new ConfirmDialog();

    @Deprecated
    public void start(String message, ConfirmDialogCallback callback) {
        // A null box makes DefaultConfirmDialogUi fall back to the singleton box.
        start(null, message, callback);
    }

    @Deprecated
    public void start(Box box, String message, ConfirmDialogCallback callback) {
        dialog.start(message, callback, box);
    }

    @Deprecated
    public void requestConfirm() {
        dialog.confirm();
    }

    @Deprecated
    public void requestCancel() {
        dialog.cancel();
    }
}
