/*
 * Folds transitions into the table keyed by from-state and then event that
 * StateMachine.setTransitions(List) passes on to the machine. Each add either inserts a transition
 * or accepts an identical repeat, and it throws IllegalStateException when the same state and
 * event already lead elsewhere or run different actions. toList and toMap drain the table and then
 * call onStateCleared, a no-op hook that subclasses can override to react to the reset.
 */
package com.brinorix.android.state_machine.advance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitionsUtil<S extends Enum<S>, E extends Enum<E>> {
    private final Map<S, Map<E, Transition<S, E>>> states;

    public TransitionsUtil() {
        this.states = new HashMap<>();
    }

    public TransitionsUtil(List<Transition<S, E>> transitions) {
        this.states = new HashMap<>();
        // The list goes through the same duplicate check, so a conflicting pair in the input makes
        // the constructor throw; a null list throws NullPointerException at this loop.
        for (Transition<S, E> transition : transitions) {
            add(transition.getFromState(), transition.getEvent(), transition.getToState(), transition.getActions());
        }
    }

    public TransitionsUtil<S, E> add(S fromState, E event, S toState, String... actions) {
        Map<E, Transition<S, E>> responseMap = getResponseMap(fromState);
        Transition<S, E> response = responseMap.get(event);
        if (response == null) {
            responseMap.put(event, new Transition<S, E>(fromState, event, toState, actions));
        } else {
            // For example, adding A+GO→B with {"x"} twice keeps a single entry, but a repeat with
            // {"y"} throws.
            if (response.getToState() != toState || !actionEquals(response.getActions(), actions)) {
                throw new IllegalStateException("Already add response for state " + fromState + " of event " + event);
            }
        }
        return this;
    }

    public TransitionsUtil<S, E> add(S currentState, TransitionGroup<S, E> transitionGroup) {
        return this;
    }

    private boolean actionEquals(String[] actions1, String[] actions2) {
        // Arrays.equals already treats two nulls as equal, so this branch only short-circuits the
        // same result.
        if (actions1 == null && actions2 == null) {
            return true;
        } else {
            return Arrays.equals(actions1, actions2);
        }
    }

    private Map<E, Transition<S, E>> getResponseMap(S fromState) {
        Map<E, Transition<S, E>> responseMap = states.get(fromState);
        // The inner map is created and registered on the first add for a from-state and then
        // reused for that state.
        if (responseMap == null) {
            responseMap = new HashMap<>();
            states.put(fromState, responseMap);
        }
        return responseMap;
    }

    public List<Transition<S, E>> toList() {
        List<Transition<S, E>> list = new ArrayList<>();
        Collection<Map<E, Transition<S, E>>> mapValues = states.values();
        for (Map<E, Transition<S, E>> map : mapValues) {
            list.addAll(map.values());
        }
        states.clear();
        // The hook runs after the table has been emptied, so an override always sees it empty.
        onStateCleared();
        return list;
    }

    protected void onStateCleared() {
    }

    public Map<S, Map<E, Transition<S, E>>> toMap() {
        // Only the outer map is copied; the inner maps move to the caller unchanged and survive
        // the clear that follows.
        Map<S, Map<E, Transition<S, E>>> map = new HashMap<>(states);
        states.clear();
        onStateCleared();
        return map;
    }
}
