/*
 * Puts a ShowSavePiece on screen, for one module or for a list of module names, as the SaveUi that
 * the library observers install into SavesUi. Both methods build the piece inside a task handed to
 * Executors and add it to the given box, or to the first box from Boxes when the box is null. The
 * list variant first goes through a background task, which then posts the build to the ui
 * executor.
 */
package com.brinorix.android.save_ui;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;

import java.util.List;

public class DefaultSaveUi implements SaveUi{

    @Override
    public void show(String moduleName, Box box) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                ShowSavePiece piece = new ShowSavePiece(moduleName);
                if (box != null) {
                    box.add(piece);
                } else {
                    Boxes.getInstance().getFirstBox().add(piece);
                }
            }
        });
    }

    @Override
    public void show(List<String> moduleNames, Box box) {
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        ShowSavePiece piece = new ShowSavePiece(moduleNames);
                        if (box != null) {
                            box.add(piece);
                        } else {
                            Boxes.getInstance().getFirstBox().add(piece);
                        }
                    }
                });
            }
        });
    }
}
