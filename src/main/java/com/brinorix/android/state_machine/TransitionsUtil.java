/*
 * Builds the nested transition table keyed by from state and then by event, through add calls or
 * from a list. Adding the same state and event twice is only allowed when the target and actions
 * match. toList and toMap each hand back the collected transitions and then empty the builder, so
 * each batch can be taken out only once.
 */
package com.brinorix.android.state_machine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitionsUtil<T extends State, K> {
    private final Map<T, Map<K, Transition<T, K>>> states = new HashMap<>();

    public TransitionsUtil() {
    }

    public TransitionsUtil(List<Transition<T, K>> transitions) {
        for (Transition<T, K> transition : transitions) {
            add(transition.getFromState(), transition.getEvent(), transition.getToState(), transition.getActions());
        }
    }

    /**
     * For example, adding (IDLE, START, RUNNING, "open") twice keeps one entry, but a second add
     * of (IDLE, START, STOPPED) throws IllegalStateException. Returns this so calls can be
     * chained.
     */
    public TransitionsUtil<T, K> add(T fromState, K event, T toState, String... actions) {
        Map<K, Transition<T, K>> responseMap = getResponseMap(fromState);
        Transition<T, K> response = responseMap.get(event);
        if (response == null) {
            responseMap.put(event, new Transition<>(fromState, event, toState, actions));
        } else if (response.getToState() != toState || !actionEquals(response.getActions(), actions)) {
            throw new IllegalStateException("Already add response for state " + fromState + " of event " + event);
        }

        return this;
    }

    private boolean actionEquals(String[] actions1, String[] actions2) {
        return actions1 == null && actions2 == null || Arrays.equals(actions1, actions2);
    }

    /**
     * Creates and stores an empty event map the first time a state is seen.
     */
    private Map<K, Transition<T, K>> getResponseMap(T state) {
        Map<K, Transition<T, K>> responseMap = states.get(state);
        if (responseMap == null) {
            responseMap = new HashMap<>();
            states.put(state, responseMap);
        }
        return responseMap;
    }

    /**
     * Flattens every event map into one list, then clears the builder and calls onStateCleared.
     */
    public List<Transition<T, K>> toList() {
        List<Transition<T, K>> result = new ArrayList<>();
        Collection<Map<K, Transition<T, K>>> values = states.values();
        for (Map<K, Transition<T, K>> responseMap : values) {
            result.addAll(responseMap.values());
        }

        states.clear();
        onStateCleared();

        return result;
    }

    public Map<T, Map<K, Transition<T, K>>> toMap() {
        // The outer map is copied before the clear, so the returned map keeps its entries; the
        // inner event maps are passed on as they are.
        Map<T, Map<K, Transition<T, K>>> map = new HashMap<>(states);

        states.clear();
        onStateCleared();

        return map;
    }

    /**
     * Hook for subclasses, called after toList or toMap empties the builder; it does nothing here.
     */
    protected void onStateCleared() {

    }
}
