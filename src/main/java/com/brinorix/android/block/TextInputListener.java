/*
 * Handles one text input; returning true consumes it and stops further dispatch.
 */
package com.brinorix.android.block;

public interface TextInputListener {
    boolean onTextInput(String text, int keyCode);
}
