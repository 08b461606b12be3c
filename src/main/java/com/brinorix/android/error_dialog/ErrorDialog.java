/*
 * Shows a transient error message as an ErrorDialogPiece added to a Box; the static show methods
 * create a dialog and start it in one call. start, stop and update each post their work through
 * Executors.getInstance().tryUi, and that posted code reads and writes the shared ui field. So
 * stop and update only act once start's posted work has created the piece. Without an explicit
 * box, the first entry of Boxes.getInstance().getBoxes() is used, and if there is none nothing is
 * shown.
 */
package com.brinorix.android.error_dialog;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;

import java.util.List;

public class ErrorDialog {

    /**
     * Created by the first start that finds a box; later starts reuse it, keeping the message and
     * duration it was built with.
     */
    private ErrorDialogPiece ui;

    /**
     * Uses a duration of 2 * 1000 milliseconds, the unit that postDelayed in ErrorDialogPiece
     * expects.
     */
    public static ErrorDialog show(String message) {
        return show(message, 2 * 1000);
    }

    public static ErrorDialog show(String message, long duration) {
        return show(message, duration, null);
    }

    public static ErrorDialog show(String message, long duration, Box box) {
        ErrorDialog dialog = new ErrorDialog();
        dialog.start(message, duration, box);
        return dialog;
    }

    public void start(String message) {
        start(message, 2 * 1000);
    }

    public void start(String message, long duration) {
        start(message, duration, null);
    }

    public void start(final String message, final long duration, final Box box) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                Box b = box;
                if (b == null) {
                    List<Box> boxes = Boxes.getInstance().getBoxes();
                    if (boxes.size() > 0) {
                        b = boxes.get(0);
                    }
                }
                if (b != null) {
                    if (ui == null) {
                        ui = new ErrorDialogPiece(message, duration);
                    }
                    b.add(ui);
                }
            }
        });
    }

    public void stop() {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (ui != null) {
                    ui.remove();
                }
            }
        });
    }

    public void update(final String newMessage) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (ui != null) {
                    ui.showMessage(newMessage);
                }
            }
        });
    }
}
