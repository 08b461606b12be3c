/*
 * Converts a text name into a state or event object while a transition file is being read.
 */
package com.brinorix.android.state_machine;

/**
 * LineReader uses one instance for states and one for events; any exception thrown here makes that
 * line yield no transition.
 */
public interface EntityParser<T> {
    T fromName(String name);
}
