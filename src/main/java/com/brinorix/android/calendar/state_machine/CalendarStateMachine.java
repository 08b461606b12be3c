/*
 * Binds the generic StateMachine to the calendar's state enum, event enum and action interface by
 * returning their Class objects. The starting state and the action implementation pass straight
 * through to the base constructor.
 */
package com.brinorix.android.calendar.state_machine;

import com.brinorix.android.state_machine.advance.StateMachine;

public class CalendarStateMachine extends StateMachine<CalendarState, CalendarEvent, CalendarStateMachineAction> {
    public CalendarStateMachine(CalendarState initState, CalendarStateMachineAction action) {
        super(initState, action);
    }

    @Override
    protected Class<CalendarStateMachineAction> getActionClass() {
        return CalendarStateMachineAction.class;
    }

    @Override
    protected Class<CalendarState> getStateEnum() {
        return CalendarState.class;
    }

    @Override
    protected Class<CalendarEvent> getEventEnum() {
        return CalendarEvent.class;
    }
}
