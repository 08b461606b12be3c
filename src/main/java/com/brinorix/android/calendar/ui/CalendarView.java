/*
 * Display operations the presenter drives; CalendarPiece implements them, and the show and hide
 * pairs switch between the day page and the time page.
 */
package com.brinorix.android.calendar.ui;

import java.util.List;

public interface CalendarView {
    void show();

    void showDays(List<DayViewModel> dayViewModels);

    void showWeeks(List<WeekDayViewModel> weekDays);

    void showDate(String currentDate);

    void finishView();

    void showHour(String hour);

    void showMinute(String minute);

    void showDayView();

    void showTimeView();

    void hideDayView();

    void hideTimeView();
}
