/*
 * Turns key events into lines of text, with one buffer per input device. Ordinary keys are fed
 * through a TextKeyListener into that device's Editable. Releasing Enter hands the buffered text
 * and the device id to the TextInputListener and empties the buffer. D-pad keys are left
 * unconsumed so other handling can use them.
 */
package com.brinorix.android.block;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

public class KeyEventProcessor implements KeyEventListener {

    /**
     * Uses no auto-capitalisation and no auto-text correction.
     */
    private final KeyListener textKeyListener = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);
    /**
     * Keyed by KeyEvent device id, so two keyboards type into separate lines.
     */
    private final SparseArray<Editable> editables = new SparseArray<Editable>();
    private TextInputListener textInputListener;

    public KeyEventProcessor() {
    }

    public KeyEventProcessor(TextInputListener textInputListener) {
        this.textInputListener = textInputListener;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Enter is consumed on both press and release, but only the release ends the line.
        // Example: if device 3's buffer holds "ab" when Enter is released, the listener gets
        // ("ab", 3) and the buffer is cleared; with no listener the text is dropped.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                Editable editable = getEditable(event.getDeviceId());
                String text = editable.toString();
                editable.clear();
                if (textInputListener != null) {
                    textInputListener.onTextInput(text, event.getDeviceId());
                }
            }
            return true;
        }
        return onKeyListener.onKey(null, event.getKeyCode(), event);
    }

    private final View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN_LEFT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP_LEFT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP_RIGHT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                return false;
            }
            // Down and up events go to the matching TextKeyListener method, and any other action,
            // such as a multiple-key event, goes to onKeyOther.
            Editable content = getEditable(event.getDeviceId());
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                textKeyListener.onKeyDown(null, content, keyCode, event);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                textKeyListener.onKeyUp(null, content, keyCode, event);
            } else {
                textKeyListener.onKeyOther(null, content, event);
            }
            return true;
        }
    };

    public void setTextInputListener(TextInputListener listener) {
        this.textInputListener = listener;
    }

    /**
     * Creates an empty buffer the first time a device id is seen.
     */
    private Editable getEditable(int deviceId) {
        if (editables.indexOfKey(deviceId) < 0) {
            editables.put(deviceId, Editable.Factory.getInstance().newEditable(""));
        }
        return editables.get(deviceId);
    }
}
