/*
 * Default log settings screen: adds the level editing piece to the given box.
 */
package com.brinorix.android.log_ui;

import com.brinorix.android.block.Box;

public class DefaultLogUi implements LogUi {
    @Override
    public void show(Box gui) {
        gui.add(new LogLevelEditPiece());
    }
}
