/*
 * Holds one transition: a from-state and an event, the target state, and the ordered action names
 * to run. equals compares all four, the enums by identity and the actions element by element, and
 * hashCode is derived from the same fields.
 */
package com.brinorix.android.state_machine.advance;

import java.util.Arrays;
import java.util.Objects;

public class Transition<S extends Enum<S>, E extends Enum<E>> {
    private final S fromState;
    private final E event;
    private final S toState;
    private String[] actions;

    public Transition(S fromState, E event, S toState, String... actions) {
        this.fromState = fromState;
        this.event = event;
        this.toState = toState;
        this.actions = actions;

        // Only an explicit null reaches this check, since an empty varargs call already passes an
        // empty array; afterwards getActions never returns null.
        if (this.actions == null) {
            this.actions = new String[0];
        }
    }

    public S getFromState() {
        return fromState;
    }

    public E getEvent() {
        return event;
    }

    public S getToState() {
        return toState;
    }

    public String[] getActions() {
        return actions;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof Transition) {
            Transition transition = (Transition) obj;
            return transition.getFromState() == getFromState()
                    && transition.getEvent() == getEvent()
                    && transition.getToState() == getToState()
                    && Arrays.equals(transition.getActions(), getActions());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the field hash with the array's content hash so that equal transitions hash alike;
        // actions {"a"} and {"b"} change only the array term.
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
