/*
 * Collects transitions into a table keyed by from-state and then event, rejecting a second,
 * different transition for a pair that is already present. add returns the builder so calls can be
 * chained. toList and toMap each hand back what was collected and empty the builder, so a second
 * call returns nothing.
 */
package com.brinorix.android.state_machine.advance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitionGroup<S extends Enum<S>, E extends Enum<E>> {
    private final Map<S, Map<E, Transition<S, E>>> states;

    public TransitionGroup() {
        this.states = new HashMap<>();
    }

    public TransitionGroup(List<Transition<S, E>> transitions) {
        this.states = new HashMap<>();
        for (Transition<S, E> transition : transitions) {
            add(transition.getFromState(), transition.getEvent(), transition.getToState(), transition.getActions());
        }
    }

    public TransitionGroup<S, E> add(S fromState, E event, S toState, String... actions) {
        Map<E, Transition<S, E>> responseMap = getResponseMap(fromState);
        Transition<S, E> response = responseMap.get(event);
        if (response == null) {
            responseMap.put(event, new Transition<S, E>(fromState, event, toState, actions));
        } else {
            // An identical repeat is ignored: adding A+GO→B twice keeps one entry, but adding
            // A+GO→C afterwards throws.
            if (response.getToState() != toState || !actionEquals(response.getActions(), actions)) {
                throw new IllegalStateException("Already add response for state " + fromState + " of event " + event);
            }
        }
        return this;
    }

    private boolean actionEquals(String[] actions1, String[] actions2) {
        // Arrays.equals already treats two nulls as equal, so this branch only returns the same
        // answer earlier.
        if (actions1 == null && actions2 == null) {
            return true;
        } else {
            return Arrays.equals(actions1, actions2);
        }
    }

    private Map<E, Transition<S, E>> getResponseMap(S fromState) {
        Map<E, Transition<S, E>> responseMap = states.get(fromState);
        // Creates and registers the inner map the first time a from-state is seen, so later adds
        // for that state share it.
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
        // Clearing here makes toList a draining call; the returned list does not depend on the
        // cleared map.
        states.clear();
        return list;
    }


    public Map<S, Map<E, Transition<S, E>>> toMap() {
        // Copies only the outer map, and the inner maps are handed over unchanged; clearing states
        // afterwards drops this builder's references without touching them.
        Map<S, Map<E, Transition<S, E>>> map = new HashMap<>(states);
        states.clear();
        return map;
    }
}
