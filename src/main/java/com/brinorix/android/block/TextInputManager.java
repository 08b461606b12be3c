/*
 * Singleton that passes text input along a chain of registered listeners, and is itself a
 * TextInputListener that input sources can call. Listeners are added once each, tried newest
 * first, and dispatch stops at the first one that returns true.
 */
package com.brinorix.android.block;

import com.brinorix.android.log.singleton.Logs;

import java.util.ArrayList;
import java.util.List;

public class TextInputManager implements TextInputListener {

    /**
     * Created on the first getInstance call.
     */
    private static TextInputManager instance;
    private final List<TextInputListener> textInputListeners = new ArrayList<>();

    private TextInputManager() {
    }

    public static TextInputManager getInstance() {
        if (instance == null) {
            instance = new TextInputManager();
        }
        return instance;
    }

    public void addTextInputListener(TextInputListener listener) {
        // Registering the same listener twice has no effect, so it is called at most once per
        // input.
        if (!textInputListeners.contains(listener)) {
            textInputListeners.add(listener);
        }
    }

    public void removeTextInputListener(TextInputListener listener) {
        textInputListeners.remove(listener);
    }

    @Override
    public boolean onTextInput(String text, int keyCode) {
        Logs.get().e("onTextInput: keyCode=" + keyCode);
        // Dispatch runs over a copy, so listeners may register or unregister during dispatch
        // without disturbing this pass.
        List<TextInputListener> listeners = new ArrayList<>(textInputListeners);
        //逆序执行，后添加的先执行，不消费的流到下一个
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).onTextInput(text, keyCode)) {
                return true;
            }
        }
        return false;
    }
}
