/*
 * Drives a confirm dialog. start records the callback and the ConfirmDialogUi, then asks the UI on
 * the UI thread to show itself, passing this object so its buttons can call confirm or cancel.
 * Those two hand the hide to the executor and then call the callback at once on the caller's
 * thread, so the callback does not wait for the hide. The static show methods build and start a
 * dialog in one call, using the singleton box when none is given.
 */
package com.brinorix.android.confirm_dialog;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;

public class ConfirmDialog {

    private ConfirmDialogCallback callback;
    private ConfirmDialogUi ui;

    public static ConfirmDialog show(String message, ConfirmDialogCallback callback) {
        return show(message, callback, Boxes.getInstance().getBox());
    }

    public static ConfirmDialog show(String message, ConfirmDialogCallback callback, Box box) {
        return show(message, callback, new DefaultConfirmDialogUi(box));
    }

    public static ConfirmDialog show(String message, ConfirmDialogCallback callback, ConfirmDialogUi ui) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.start(message, callback, ui);

        return dialog;
    }

    public void start(String message, ConfirmDialogCallback callback) {
        start(message, callback, Boxes.getInstance().getBox());
    }

    public void start(String message, ConfirmDialogCallback callback, Box box) {
        start(message, callback, new DefaultConfirmDialogUi(box));
    }

    /**
     * Until this runs, ui and callback are null, so confirm, cancel and update do nothing.
     */
    public void start(final String message, ConfirmDialogCallback callback, final ConfirmDialogUi ui) {
        this.callback = callback;
        this.ui = ui;

        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                ui.show(message, ConfirmDialog.this);
            }
        });
    }

    /**
     * Stopping counts as a cancel, so onCanceled fires.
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
        if (callback != null) {
            callback.onCanceled();
        }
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
