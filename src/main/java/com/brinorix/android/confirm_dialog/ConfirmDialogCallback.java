/*
 * Told which button closed the dialog; stop also reports onCanceled.
 */
package com.brinorix.android.confirm_dialog;

public interface ConfirmDialogCallback {

    void onConfirmed();

    void onCanceled();
}
