/*
 * Picker states: each flow starts and finishes in INIT and branches from CHECKING_PICK_TYPE.
 */
package com.brinorix.android.calendar.state_machine;

public enum CalendarState {
    INIT,
    TO_CHOOSE_DAY_CHOOSING_DAY,
    TO_CHOOSE_TIME_CHOOSING_TIME,
    CHECKING_PICK_TYPE,
    TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY,
    TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME
}
