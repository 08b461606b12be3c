/*
 * Builds text from raw key events by feeding them through a TextKeyListener into a private
 * Editable buffer, with no View involved. An Enter key-up hands the collected text to the
 * TextInputListener and empties the buffer. Every event is reported as consumed.
 */
package com.syvotro.android.block;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;

public class KeyEventProcessor implements KeyEventListener {
    private KeyListener textKeyListener = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);
    private Editable editable = Editable.Factory.getInstance().newEditable("");
    private TextInputListener textInputListener;

    public KeyEventProcessor() {

    }

    public KeyEventProcessor(TextInputListener textInputListener) {
        this.textInputListener = textInputListener;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Enter events with any other action are dropped, so one press delivers once. The buffer
        // is cleared before the callback runs, and the callback's return value is ignored.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                String totalInput = editable.toString();
                editable.clear();
                if (textInputListener != null) {
                    textInputListener.onTextInput(totalInput);
                }
            }
        } else {
            onKeyListener.onKey(null, event.getKeyCode(), event);
        }
        return true;
    }

    /**
     * Routes by action so TextKeyListener updates the buffer on down, up and other events; the
     * View argument is null throughout.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return textKeyListener.onKeyDown(null, editable, keyCode, event);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                return textKeyListener.onKeyUp(null, editable, keyCode, event);
            }
            return textKeyListener.onKeyOther(null, editable, event);
        }
    };

    public void setTextInputListener(TextInputListener textInputListener) {
        this.textInputListener = textInputListener;
    }
}
