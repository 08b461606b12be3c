/*
 * Connects a GUI piece to the shared TextInputManager only while the piece is shown. onShown
 * registers one fixed listener, and onHidden unregisters that same instance. Each text event is
 * forwarded to onTextInput, which subclasses override; the default returns false.
 */
package com.brinorix.android.block.gui;

import com.brinorix.android.block.TextInputListener;
import com.brinorix.android.block.TextInputManager;

public abstract class TextInputGuiPiece extends GuiPiece {
    private final TextInputListener textInputListener = new TextInputListener() {
        @Override
        public boolean onTextInput(String text, int position) {
            return TextInputGuiPiece.this.onTextInput(text, position);
        }
    };

    @Override
    public void onShown() {
        super.onShown();
        TextInputManager.getInstance().addTextInputListener(textInputListener);
    }

    @Override
    public void onHidden() {
        TextInputManager.getInstance().removeTextInputListener(textInputListener);
        super.onHidden();
    }
    protected boolean onTextInput(String text, int position){
        return false;
    }
}
