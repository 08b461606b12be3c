/*
 * Receives text gathered before Enter; KeyEventProcessor ignores the returned boolean.
 */
package com.syvotro.android.block;

public interface TextInputListener {
    boolean onTextInput(String totalInput);
}
