/*
 * Holds one edge: from-state, triggering event, to-state and the names of actions to run. equals
 * compares the states and event by reference and the action arrays by content; e.g. two
 * transitions built with the same state and event objects and actions {"a"} are equal even with
 * distinct arrays.
 */
package com.syvotro.android.state_machine;

import java.util.Arrays;

/**
 * @project 状态迁移的内容
 */
public class Transition<T extends State, K> {
    private T fromState;
    private K event;
    private T toState;
    private String actions[];

    public Transition(final T fromState, final K event, final T toState, final String... actions) {
        this.fromState = fromState;
        this.event = event;
        this.toState = toState;
        // The varargs array is kept as passed and returned by getActions as is; calling with no
        // actions stores an empty array.
        this.actions = actions;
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
    public boolean equals(Object another) {
        if (another instanceof Transition) {
            Transition<T, K> anotherTransition = (Transition<T, K>) another;
            if (anotherTransition.getFromState() == getFromState() &&
                    anotherTransition.getEvent() == getEvent() &&
                    anotherTransition.getToState() == getToState() &&
                    equalsActions(anotherTransition.getActions(), getActions())) {
                return true;
            }
        }
        return false;
    }


    private boolean equalsActions(String[] actions, String[] actions1) {
        if (actions == null && actions1 == null) {
            return true;
        }
        return Arrays.equals(actions, actions1);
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
