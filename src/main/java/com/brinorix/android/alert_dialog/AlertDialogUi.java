/*
 * Display side that AlertDialog drives: show once with the dialog, then update or hide.
 */
package com.brinorix.android.alert_dialog;

public interface AlertDialogUi {
    void update(String message);

    void show(String message, AlertDialog alertDialog);

    void hide();
}
