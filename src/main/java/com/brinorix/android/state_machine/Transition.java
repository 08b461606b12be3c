/*
 * Immutable record of one transition: from state, triggering event, target state and the action
 * names to run. StateMachine and TransitionsUtil store it in tables, and LineReader creates it
 * from text.
 */
package com.brinorix.android.state_machine;

import java.util.Arrays;
import java.util.Objects;

public class Transition<T extends State, K> {
    private final T fromState;
    private final K event;
    private final T toState;
    private String[] actions;

    public Transition(T fromState, K event, T toState, String... actions) {
        this.fromState = fromState;
        this.event = event;
        this.toState = toState;
        this.actions = actions;
        // A null varargs array is replaced by an empty one, so getActions never returns null.
        if (this.actions == null) {
            this.actions = new String[0];
        }
    }

    public T getFromState() {
        return fromState;
    }

    public K getEvent() {
        return event;
    }

    public T getToState() {
        return toState;
    }

    public String[] getActions() {
        return actions;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof Transition) {
            Transition other = (Transition) obj;
            // States and events are compared by identity (==), while action arrays are compared
            // element by element.
            equals = other.getFromState() == getFromState() &&
                    other.getEvent() == getEvent() &&
                    other.getToState() == getToState() &&
                    Arrays.equals(other.getActions(), getActions());
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // Combines the hash of the three fields with the content hash of the actions, matching the
        // fields that equals compares.
        return Objects.hash(fromState, event, toState) * 31 + Arrays.hashCode(actions);
    }

    @Override
    public String toString() {
        return "Transition{" +
                "fromState=" + fromState +
                ", event=" + event +
                ", toState=" + toState +
                ", actions=" + Arrays.toString(actions) +
                '}';
    }
}
