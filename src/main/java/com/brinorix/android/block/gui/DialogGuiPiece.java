/*
 * Base for dialog-style GuiPieces, which report false from both back() and isExclusive();
 * subclasses still supply layout().
 */
package com.brinorix.android.block.gui;

public abstract class DialogGuiPiece extends GuiPiece {
    /**
     * Dialog界面禁止返回
     */
    @Override
    public boolean back() {
        return false;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
