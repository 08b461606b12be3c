/*
 * Wraps a day-of-week number, which CalendarPresenter reads as 1 to 7.
 */
package com.brinorix.android.calendar;

public class WeekDay {
    private final int dayOfWeek;

    public WeekDay(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }
}
