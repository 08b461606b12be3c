/*
 * Display side of ConfirmDialog, which calls it through its executor to show, hide or update the
 * dialog.
 */
package com.brinorix.android.confirm_dialog;

public interface ConfirmDialogUi {

    void show(String message, ConfirmDialog confirmDialogUseCase);

    void hide();

    void update(String message);
}
