/*
 * Opens the icon-font and widget gallery pieces inside a GUI box, falling back to the box at index
 * 0 of the Boxes singleton when the caller passes null. Each method only schedules its work
 * through the executor's tryUi, so the piece is added later rather than before the call returns.
 */
package com.brinorix.android.ui.widget_ui;

import androidx.annotation.Nullable;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.ui.widget.WidgetUi;

public class DefaultWidgetUi implements WidgetUi {
    @Override
    public void showIconFont(@Nullable final GuiBox box) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (box == null) {
                    Boxes.getInstance().getBox(0).add(new IconFontPiece());
                } else {
                    box.add(new IconFontPiece());
                }
            }
        });
    }

    @Override
    public void showWidget(@Nullable final GuiBox box) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                Box targetBox;
                if (box == null) {
                    targetBox = Boxes.getInstance().getBox(0);
                } else {
                    targetBox = box;
                }
                // WidgetPiece gets the same resolved box it is added to, so its dialogs open
                // there.
                targetBox.add(new WidgetPiece(targetBox));
            }
        });
    }
}
