/*
 * Names every callback the calendar state machine can run on a transition. CalendarTransitions
 * refers to these methods by string, so renaming one here means renaming its string there too.
 */
package com.brinorix.android.calendar.state_machine;

public interface CalendarStateMachineAction {
    void doPickDay();

    void doUpdateMonth();

    void doUpdateYears();

    void doUpdateTime();

    void doUpdateDays();

    void doPickTime();

    void notifyCancel();

    void notifyTimeChanged();

    void notifyDaysChanged();

    void notifyDateChanged();

    void notifyDatePicked();

    void initDays();

    void initWeekDays();

    void notifyWeekChanged();

    void checkPickType();

    void notifyPickTypeChangedToTime();

    void notifyPickTypeChangedToDay();
}
