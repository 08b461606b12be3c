/*
 * Static and instance entry points that show a success message, which closes itself, inside a Box.
 * Every start, stop and update call is wrapped in Executors.tryUi. The shared ui field is created
 * lazily by the first start call that finds a box, and stop and update act on it afterwards.
 */
package com.brinorix.android.success_dialog;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.Result;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;

import java.util.List;

public class SuccessDialog {
    /**
     * Stays null until a start call finds a box, and stop and update do nothing while it is null.
     */
    private SuccessDialogPiece ui;

    public static SuccessDialog show(String message){
        // The default is 2000, and SuccessDialogPiece passes this value to postDelayed, so the
        // unit is milliseconds.
        return show(message,2000);
    }

    public static SuccessDialog show(String message, long duration){
        return show(message, duration, null);
    }

    public static SuccessDialog show(String message, long duration, Box parent){
        SuccessDialog dialog = new SuccessDialog();
        dialog.start(message, duration, parent);
        return dialog;
    }

    public void start(String message){
        start(message, 2000);
    }

    public void start(final String message, final long duration){
        start(message, duration, null);
    }

    public void start(final String message, final long duration, final Box parent){
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                Box box = parent;
                // With no explicit parent, the first registered box is used, and if no box is
                // registered nothing is shown.
                if(box == null){
                    List<Box> list = Boxes.getInstance().getBoxes();
                    if(list.size() > 0){
                        box = list.get(0);
                    }
                }
                if(box != null){
                    // A piece that already exists keeps its first message and duration, so later
                    // start arguments are ignored and the same piece is added to the box again.
                    if(ui == null){
                        ui = new SuccessDialogPiece(message, duration);
                    }
                    box.add(ui);
                }
            }
        });
    }

    public void stop(){
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if(ui != null){
                    // Cancelling removes the piece with Result.CANCEL, while the piece's own timer
                    // removes it with Result.OK.
                    ui.remove(Result.CANCEL);
                }
            }
        });
    }

    public void update(final String message){
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if(ui != null){
                    ui.showMessage(message);
                }
            }
        });
    }
}
