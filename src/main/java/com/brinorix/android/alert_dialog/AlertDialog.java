/*
 * Shows a one-message dialog through an AlertDialogUi and reports confirmation to an
 * AlertDialogCallback. Every static show and start overload ends in start with an AlertDialogUi,
 * which falls back to a DefaultAlertDialogUi over the box from Boxes when none is given. start
 * stores the callback and UI, then posts the show to the executor's UI path. confirm, cancel and
 * update post their UI work the same way and skip it while no UI has been stored.
 */
package com.brinorix.android.alert_dialog;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;

public class AlertDialog {

    public static AlertDialog show(String message, AlertDialogCallback callback) {
        return show(message, callback, Boxes.getInstance().getBox());
    }

    public static AlertDialog show(String message, AlertDialogCallback callback, Box box) {
        return show(message, callback, new DefaultAlertDialogUi(box));
    }

    public static AlertDialog show(String message, AlertDialogCallback callback, AlertDialogUi ui) {
        AlertDialog dialog = new AlertDialog();
        dialog.start(message, callback, ui);
        return dialog;
    }

    private AlertDialogUi ui;
    private AlertDialogCallback callback;

    public void start(String message, AlertDialogCallback callback) {
        start(message, callback, Boxes.getInstance().getBox());
    }

    public void start(String message, AlertDialogCallback callback, Box box) {
        start(message, callback, new DefaultAlertDialogUi(box));
    }

    public void start(final String message, AlertDialogCallback callback, final AlertDialogUi ui) {
        // Both fields are set before the show is posted, because the shown piece calls confirm on
        // this dialog, and confirm reads them.
        this.callback = callback;
        this.ui = ui;
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                ui.show(message, AlertDialog.this);
            }
        });
    }

    /**
     * Same as cancel: the UI is hidden and the callback is not called.
     */
    public void stop() {
        cancel();
    }

    public void confirm() {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (ui != null) {
                    ui.hide();
                }
            }
        });
        // The callback runs outside the posted task, so it does not wait for the UI to finish
        // hiding.
        if (callback != null) {
            callback.onConfirmed();
        }
    }

    public void cancel() {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (ui != null) {
                    ui.hide();
                }
            }
        });
    }

    public void update(final String message) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (ui != null) {
                    ui.update(message);
                }
            }
        });
    }
}
