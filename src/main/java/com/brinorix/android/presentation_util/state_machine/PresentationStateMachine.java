/*
 * Binds the generic StateMachine to the presentation state, event and action types by returning
 * their Class objects. Each instance starts in the given state and uses the given action object.
 */
package com.brinorix.android.presentation_util.state_machine;

import com.brinorix.android.state_machine.advance.StateMachine;

public class PresentationStateMachine extends StateMachine<PresentationState, PresentationEvent, PresentationAction> {

    public PresentationStateMachine(PresentationState initState, PresentationAction action) {
        super(initState, action);
    }

    @Override
    protected Class<PresentationAction> getActionClass() {
        return PresentationAction.class;
    }

    @Override
    protected Class<PresentationState> getStateEnum() {
        return PresentationState.class;
    }

    @Override
    protected Class<PresentationEvent> getEventEnum() {
        return PresentationEvent.class;
    }
}
