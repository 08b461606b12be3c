/*
 * Callbacks that a state receives as the machine leaves it and enters its successor.
 */
package com.brinorix.android.state_machine;

public interface State {
    /**
     * Called on the new state inside StateMachine.handleEvent's lock, just after onExit on the old
     * one.
     */
    void onEnter();

    void onExit();
}
