/*
 * Dispatches key events to registered listeners, trying the most recently added first and stopping
 * at the first that returns true. The shared instance is created lazily and starts with a
 * KeyEventProcessor that feeds TextInputManager; being first in the list, it is tried last.
 */
package com.brinorix.android.block;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 按键事件的分发
 *
 */
public class KeyEventManager {

    private static KeyEventManager instance;

    private final List<KeyEventListener> keyEventListeners = new ArrayList<KeyEventListener>();

    private KeyEventManager() {
        keyEventListeners.add(new KeyEventProcessor(TextInputManager.getInstance()));
    }

    public static KeyEventManager getInstance() {
        if (instance == null) {
            instance = new KeyEventManager();
        }
        return instance;
    }

    public void addKeyEventListener(KeyEventListener listener) {
        if (!keyEventListeners.contains(listener)) {
            keyEventListeners.add(listener);
        }
    }

    public void removeKeyEventListener(KeyEventListener listener) {
        keyEventListeners.remove(listener);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // A copy is walked so a listener can register or unregister others during dispatch.
        List<KeyEventListener> list = new ArrayList<KeyEventListener>(keyEventListeners);
        for (int i = list.size() - 1; i >= 0; i--) {
            KeyEventListener listener = list.get(i);
            if (listener.onKeyEvent(event)) {
                return true;
            }
        }
        return false;
    }
}
