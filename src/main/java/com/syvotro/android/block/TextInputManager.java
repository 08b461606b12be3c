/*
 * Routes text to registered listeners through one lazily created shared instance, which is itself
 * a listener and can be passed wherever one is expected. Each listener is registered at most once,
 * and dispatch walks a snapshot from the newest listener to the oldest, stopping at the first that
 * returns true.
 */
package com.syvotro.android.block;

import java.util.ArrayList;
import java.util.List;

/**
 * A object send text by calling listeners.The listeners are called in reverse order of adding until one of them
 * consumes the text.
 */
public class TextInputManager implements TextInputListener {

    private List<TextInputListener> textInputListeners = new ArrayList<>();

    private TextInputManager() {
    }

    private static TextInputManager instance;

    /**
     * Builds the instance on the first call and returns that same object on later calls.
     */
    public static TextInputManager getInstance() {
        if (instance == null) {
            instance = new TextInputManager();
        }
        return instance;
    }

    public void addTextInputListener(TextInputListener textInputListener) {
        if (!textInputListeners.contains(textInputListener)) {
            textInputListeners.add(textInputListener);
        }
    }

    public void removeTextInputListener(TextInputListener textInputListener) {
        textInputListeners.remove(textInputListener);
    }

    @Override
    public boolean onTextInput(String text) {
        // The copy lets a listener add or remove listeners during dispatch without disturbing this
        // loop; with [A, B, C], C is asked first, then B, then A, until one returns true.
        List<TextInputListener> textInputListenerList = new ArrayList<>(textInputListeners);
        for (int i = textInputListenerList.size() - 1; i >= 0; i--) {
            if (textInputListenerList.get(i).onTextInput(text)) {
                return true;
            }
        }
        return false;
    }

}
