/*
 * Fluent builder for a transition table keyed by source state and event. Callers chain add for
 * each transition and then call toList once to collect every stored Transition; toList also
 * empties the builder. getInstance returns a new builder on each call, so separate tables never
 * share entries.
 */
package com.syvotro.android.bluetooth.service.state_machine;

import com.brinorix.android.state_machine.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Transitions {
    private static Transitions instance;

    public static Transitions getInstance() {
        return new Transitions();
    }

    private Transitions() {

    }

    /**
     * A two-level map, keyed by source state and then by event, so each pair holds at most one
     * transition; getResponseMap creates the inner maps on demand.
     */
    private Map<BluetoothServiceState
            , Map<BluetoothServiceEvent
            , Transition<BluetoothServiceState, BluetoothServiceEvent>>> states =
            new HashMap<BluetoothServiceState
                    , Map<BluetoothServiceEvent
                    , Transition<BluetoothServiceState, BluetoothServiceEvent>>>();

    public Transitions add(BluetoothServiceState fromState, BluetoothServiceEvent event
            , BluetoothServiceState toState, String... actions) {
        Map<BluetoothServiceEvent, Transition<BluetoothServiceState, BluetoothServiceEvent>> responseMap = getResponseMap(fromState);
        Transition<BluetoothServiceState, BluetoothServiceEvent> responseTransition = responseMap.get(event);
        // Re-adding an identical transition is accepted and changes nothing. A different target
        // state or action list for the same state and event throws. For example, adding (UNKNOWN,
        // ON_REQUEST_START_DISCOVERY) twice with the same target and "checkBluetoothState" passes
        // the second time.
        if (responseTransition == null) {
            responseMap.put(event, new Transition<BluetoothServiceState, BluetoothServiceEvent>(
                    fromState, event, toState, actions
            ));
        } else if (responseTransition.getToState() != toState
                || !actionEquals(responseTransition.getActions(), actions)) {
            throw new IllegalStateException(
                    "Already add response for state " + fromState + " of event " + event
            );
        }
        return this;
    }

    private boolean actionEquals(String[] oldActions, String[] newActions) {
        // Actions are compared element by element and in order, so the same names in another order
        // count as a conflict. Passing no actions gives an empty array, not null.
        return oldActions == null && newActions == null
                || Arrays.equals(oldActions, newActions);
    }

    private Map<BluetoothServiceEvent, Transition<BluetoothServiceState, BluetoothServiceEvent>> getResponseMap(
            BluetoothServiceState fromState
    ) {
        Map<BluetoothServiceEvent, Transition<BluetoothServiceState, BluetoothServiceEvent>> responseMap =
                states.get(fromState);
        if (responseMap == null) {
            responseMap = new HashMap<BluetoothServiceEvent, Transition<BluetoothServiceState, BluetoothServiceEvent>>();
            states.put(fromState, responseMap);
        }
        return responseMap;
    }

    public List<Transition<BluetoothServiceState, BluetoothServiceEvent>> toList() {
        List<Transition<BluetoothServiceState, BluetoothServiceEvent>> list =
                new ArrayList<Transition<BluetoothServiceState, BluetoothServiceEvent>>();
        for (Map<BluetoothServiceEvent
                , Transition<BluetoothServiceState, BluetoothServiceEvent>> responseMap : states.values()) {
            list.addAll(responseMap.values());
        }
        // Clearing leaves the builder empty, so a second toList returns an empty list. The list
        // order follows HashMap iteration, not the order of the add calls.
        states.clear();
        return list;
    }
}
