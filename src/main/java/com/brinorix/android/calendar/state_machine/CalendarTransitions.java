/*
 * Builds the transition table for the calendar picker. Each entry names a source state, a
 * triggering event, a target state, and the CalendarStateMachineAction methods to run, by name. A
 * pick starts in INIT and moves to CHECKING_PICK_TYPE, where checkPickType selects one of three
 * flows: day and time, day only, or time only. In the day-and-time flow, picking a day moves on to
 * the time page, and cancelling the time step returns to the day page; confirming the time ends in
 * INIT. A state and event pair not added here has no entry in the table; for example, ON_CANCEL
 * has none from INIT or CHECKING_PICK_TYPE.
 */
package com.brinorix.android.calendar.state_machine;

import com.brinorix.android.state_machine.advance.Transition;
import com.brinorix.android.state_machine.advance.TransitionsUtil;

import java.util.List;

public class CalendarTransitions {
    /**
     * Builds a new TransitionsUtil on each call. Action names go in as a sequence, and in the year
     * and month entries doUpdateYears or doUpdateMonth comes before doUpdateDays, so the day list
     * is recomputed after the date moves.
     */
    public static List<Transition<CalendarState, CalendarEvent>> make() {
        TransitionsUtil<CalendarState, CalendarEvent> util = new TransitionsUtil<>();

        // init
        // start
        util.add(CalendarState.INIT, CalendarEvent.ON_REQUEST_START, CalendarState.CHECKING_PICK_TYPE, "checkPickType");

        // checking pick type
        util.add(
                CalendarState.CHECKING_PICK_TYPE,
                CalendarEvent.ON_CHOOSE_PICK_DAY_AND_TIME,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY,
                "notifyPickTypeChangedToDay",
                "initDays",
                "initWeekDays",
                "notifyDaysChanged",
                "notifyWeekChanged",
                "notifyDateChanged"
        );
        // The day-only flow uses the same setup actions as the day-and-time flow and differs only
        // in its target state. That state later decides whether ON_PICK_DAY finishes in INIT or
        // moves on to the time page.
        util.add(
                CalendarState.CHECKING_PICK_TYPE,
                CalendarEvent.ON_CHOOSE_PICK_DAY,
                CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY,
                "notifyPickTypeChangedToDay",
                "initDays",
                "initWeekDays",
                "notifyDaysChanged",
                "notifyWeekChanged",
                "notifyDateChanged"
        );
        // The time-only flow skips the day grid setup: it shows the time page through
        // notifyPickTypeChangedToTime and runs notifyTimeChanged, with no initDays or initWeekDays
        // call.
        util.add(
                CalendarState.CHECKING_PICK_TYPE,
                CalendarEvent.ON_CHOOSE_PICK_TIME,
                CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME,
                "notifyPickTypeChangedToTime",
                "notifyTimeChanged"
        );

        // day
        /*
         * 选年
         */
        util.add(
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY,
                CalendarEvent.ON_CHANGE_YEAR,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY,
                "doUpdateYears", "notifyDateChanged", "doUpdateDays", "notifyDaysChanged"
        );
        /*
         * 选月份
         */
        util.add(
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY,
                CalendarEvent.ON_CHANGE_MONTH,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY,
                "doUpdateMonth", "notifyDateChanged", "doUpdateDays", "notifyDaysChanged"
        );
        /*
         * 选具体日期
         */
        util.add(
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY,
                CalendarEvent.ON_PICK_DAY,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME,
                "doPickDay", "doUpdateDays", "notifyDaysChanged", "notifyDateChanged",
                "notifyPickTypeChangedToTime"
        );
        // time
        /*
         * 调整时
         */
        util.add(
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME,
                CalendarEvent.ON_CHANGE_HOUR,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME,
                "doUpdateTime", "notifyTimeChanged"
        );
        /*
         * 调整分
         */
        util.add(
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME,
                CalendarEvent.ON_CHANGE_MINUTE,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME,
                "doUpdateTime", "notifyTimeChanged"
        );
        /*
         * 取消选时分
         */
        util.add(
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME,
                CalendarEvent.ON_CANCEL_PICK_TIME,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY,
                "notifyPickTypeChangedToDay"
        );
        /*
         * 确定选时分
         */
        util.add(
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME,
                CalendarEvent.ON_CONFIRM_TIME,
                CalendarState.INIT,
                "doPickTime", "notifyDatePicked"
        );

        /*
         * 调整年
         */
        util.add(
                CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY,
                CalendarEvent.ON_CHANGE_YEAR,
                CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY,
                "doUpdateYears", "notifyDateChanged", "doUpdateDays", "notifyDaysChanged"
        );
        /*
         * 调整月
         */
        util.add(
                CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY,
                CalendarEvent.ON_CHANGE_MONTH,
                CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY,
                "doUpdateMonth", "notifyDateChanged", "doUpdateDays", "notifyDaysChanged"
        );
        /*
         * 作出选择
         */
        util.add(
                CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY,
                CalendarEvent.ON_PICK_DAY,
                CalendarState.INIT,
                "doPickDay", "doUpdateDays", "notifyDaysChanged", "notifyDatePicked"
        );

        // time
        util.add(
                CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME,
                CalendarEvent.ON_CHANGE_HOUR,
                CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME,
                "doUpdateTime",
                "notifyTimeChanged"
        );
        // Hour and minute changes both run the same doUpdateTime then notifyTimeChanged pair and
        // leave the state unchanged.
        util.add(
                CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME,
                CalendarEvent.ON_CHANGE_MINUTE,
                CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME,
                "doUpdateTime",
                "notifyTimeChanged"
        );
        // In the day-and-time flow ON_CANCEL_PICK_TIME returns to the day page, but this flow has
        // no day page to return to, so backing out of the time page ends the pick in INIT with
        // notifyCancel.
        util.add(
                CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME,
                CalendarEvent.ON_CANCEL_PICK_TIME,
                CalendarState.INIT,
                "notifyCancel"
        );
        // Confirming the time ends this flow the same way as the day-and-time flow, with
        // doPickTime then notifyDatePicked, and returns to INIT so a new ON_REQUEST_START can
        // begin another pick.
        util.add(
                CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME,
                CalendarEvent.ON_CONFIRM_TIME,
                CalendarState.INIT,
                "doPickTime",
                "notifyDatePicked"
        );

        // globals
        util.add(CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY, CalendarEvent.ON_CANCEL, CalendarState.INIT, "notifyCancel");
        // ON_CANCEL is added for each of the four picking states, and each entry returns to INIT
        // with notifyCancel.
        util.add(CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME, CalendarEvent.ON_CANCEL, CalendarState.INIT, "notifyCancel");
        util.add(CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY, CalendarEvent.ON_CANCEL, CalendarState.INIT, "notifyCancel");
        util.add(CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME, CalendarEvent.ON_CANCEL, CalendarState.INIT, "notifyCancel");
        return util.toList();
    }
}
