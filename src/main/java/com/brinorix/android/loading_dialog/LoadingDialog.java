/*
 * Shows a loading dialog piece inside a Box and lets callers change its text or remove it. Each
 * operation is handed to Executors.tryUi as a runnable, and the piece lives in the ui field that
 * those runnables share.
 */
package com.brinorix.android.loading_dialog;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;

import java.util.List;

public class LoadingDialog {

    private LoadingDialogPiece ui;

    /**
     * A duration of -1 means no timed removal, because the piece only schedules one for positive
     * durations.
     */
    public static LoadingDialog show(String message) {
        return show(message, -1);
    }

    public static LoadingDialog show(String message, long duration) {
        return show(message, duration, null);
    }

    public static LoadingDialog show(String message, long duration, Box box) {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.start(message, duration, box);
        return loadingDialog;
    }

    public void start(String message) {
        start(message, -1);
    }

    public void start(String message, long duration) {
        start(message, duration, null);
    }

    public void start(final String message, final long duration, final Box box) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                Box box2 = box;
                // With no box given, the first registered box is used; with none, nothing is shown
                // and ui stays null, so stop and update do nothing.
                if (box2 == null) {
                    List<Box> boxes = Boxes.getInstance().getBoxes();
                    if (boxes.size() > 0)
                        box2 = boxes.get(0);
                }

                if (box2 != null) {
                    // The piece is created once, so a repeated start re-adds it with its first
                    // message and duration and ignores the new ones.
                    if (ui == null)
                        ui = new LoadingDialogPiece(message, duration);
                    box2.add(ui);
                }
            }
        });
    }

    public void stop() {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (ui != null)
                    ui.remove();
            }
        });
    }

    public void update(final String newMessage) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (ui != null)
                    ui.update(newMessage);
            }
        });
    }
}
