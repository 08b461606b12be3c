/*
 * Observer told of picker changes: shown date, grid days, week headers, pick mode, the final
 * picked date and cancellation.
 */
package com.brinorix.android.calendar;

import java.util.Date;
import java.util.List;

public interface CalendarOutputPort {

    void onDateChanged(Date date);

    void onDaysChanged(List<Day> days);

    void onWeekDaysChanged(List<WeekDay> weekDays);

    void onPickTypeChanged(int type);

    void onDatePicked(Date date);

    void onCanceled();

}
