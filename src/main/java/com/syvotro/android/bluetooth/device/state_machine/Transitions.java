/*
 * Collects device transitions into a two-level map, keyed first by start state and then by event,
 * so each state answers each event at most once. add returns the builder for chaining. Adding an
 * identical entry again is ignored, while a conflicting one throws. toList flattens the map and
 * then empties it.
 */
package com.syvotro.android.bluetooth.device.state_machine;

import com.syvotro.android.state_machine.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Transitions {

    /**
     * Never read or written by any method here.
     */
    private static Transitions instance;

    private Map<BluetoothState, Map<BluetoothEvent, Transition<BluetoothState, BluetoothEvent>>>
            states;

    private Transitions() {
        states = new HashMap<>();
    }

    /**
     * A new builder is made on every call, so separate tables never merge.
     */
    public static Transitions getInstance() {
        return new Transitions();
    }

    /**
     * The actions are varargs, so a call with no action names stores an empty array rather than
     * null.
     */
    public Transitions add(BluetoothState fromState, BluetoothEvent event,
                           BluetoothState toState, String... actions) {
        Map<BluetoothEvent, Transition<BluetoothState, BluetoothEvent>> responseMap =
                getResponseMap(fromState);

        Transition<BluetoothState, BluetoothEvent> already = responseMap.get(event);
        if (already == null) {
            responseMap.put(event, new Transition<>(fromState, event, toState, actions));
        } else {
            // Both the target state and the action names must match for a duplicate to be
            // accepted. Arrays.equals compares the names element by element, so ("a","b") and
            // ("b","a") count as a conflict.
            boolean equals = already.getToState() == toState && actionEquals(already.getActions(), actions);
            if (!equals) {
                throw new IllegalStateException("Already add response for state " +
                        fromState + " of event " + event);
            }
        }
        return this;
    }

    private boolean actionEquals(String[] actionsOne, String[] actionsTwo) {
        if (actionsOne == null && actionsTwo == null) {
            return true;
        }

        return Arrays.equals(actionsOne, actionsTwo);
    }

    /**
     * Creates and stores the inner map for a state the first time that state is used as a start
     * state.
     */
    private Map<BluetoothEvent, Transition<BluetoothState, BluetoothEvent>>
    getResponseMap(BluetoothState fromState) {
        Map<BluetoothEvent, Transition<BluetoothState, BluetoothEvent>> responseMap =
                states.get(fromState);
        if (responseMap == null) {
            responseMap = new HashMap<>();
            states.put(fromState, responseMap);
        }
        return responseMap;
    }

    /**
     * Iteration follows HashMap order, so the result's order is unspecified.
     */
    public List<Transition<BluetoothState, BluetoothEvent>> toList() {
        List<Transition<BluetoothState, BluetoothEvent>> transitions = new ArrayList<>();
        for (Map<BluetoothEvent, Transition<BluetoothState, BluetoothEvent>>
                responseMap : states.values()) {
            transitions.addAll(responseMap.values());
        }
        // Clearing the map means a second toList on the same builder returns an empty list.
        states.clear();
        return transitions;
    }

}
