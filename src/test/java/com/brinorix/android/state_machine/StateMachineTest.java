/*
 * Checks that a state machine built from a list of transitions moves between door states, runs
 * each transition's named actions on the handler in the listed order, and leaves the state alone
 * on an event with no transition from the current state.
 */
package com.brinorix.android.state_machine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StateMachineTest {

    /**
     * The states do no enter or exit work, so the handler's list is the only record of what ran.
     */
    enum Door implements State {
        CLOSED, OPEN, LOCKED;

        @Override
        public void onEnter() {
        }

        @Override
        public void onExit() {
        }
    }

    public static class Handler {
        final List<String> done = new ArrayList<>();

        public void unlatch() {
            done.add("unlatch");
        }

        public void swing() {
            done.add("swing");
        }

        public void turnKey() {
            done.add("turnKey");
        }
    }

    static class DoorMachine extends StateMachine<Door, String> {
        DoorMachine(Handler handler) {
            // Every machine starts CLOSED, and the handler is where the action names listed in the
            // transitions get carried out.
            super(Door.CLOSED, handler);
        }

        @Override
        protected EntityParser<String> eventParser() {
            return name -> name;
        }

        @Override
        protected EntityParser<Door> stateParser() {
            // Door::valueOf turns a state name into its constant and throws
            // IllegalArgumentException for a name that is not one.
            return Door::valueOf;
        }
    }

    @Test
    public void transitionsFromAListRunTheirActionsAndAnEventWithNoTransitionIsRefused() {
        Handler handler = new Handler();
        DoorMachine machine = new DoorMachine(handler);
        machine.setTransitions(List.of(
                new Transition<>(Door.CLOSED, "push", Door.OPEN, "unlatch", "swing"),
                new Transition<>(Door.OPEN, "pull", Door.CLOSED, "swing"),
                new Transition<>(Door.CLOSED, "lock", Door.LOCKED, "turnKey")));

        machine.handleEvent("push");
        assertEquals(Door.OPEN, machine.getCurrentState());
        assertEquals(List.of("unlatch", "swing"), handler.done);

        // No transition leaves OPEN on lock, so the state stays OPEN and the two earlier actions
        // are still the only ones recorded.
        machine.handleEvent("lock");
        assertEquals(Door.OPEN, machine.getCurrentState());
        assertEquals(2, handler.done.size());

        machine.handleEvent("pull");
        machine.handleEvent("lock");
        assertEquals(Door.LOCKED, machine.getCurrentState());
        assertEquals(List.of("unlatch", "swing", "swing", "turnKey"), handler.done);
    }
}
