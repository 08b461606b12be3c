/*
 * Commands a view sends to the picker: browsing years and months, picking a day, stepping hour and
 * minute, confirming or cancelling, and managing observers.
 */
package com.brinorix.android.calendar;

public interface CalendarInputPort {

    void requestStart();

    // 添加观察者
    void addOutputPort(CalendarOutputPort port);

    // 移除观察者
    void removeOutputPort(CalendarOutputPort port);

    void addYear();

    void minusYear();

    void addMonth();

    void minusMonth();

    void pickDay(Day day);

    void pickDay(int position);

    void confirmTime();

    void cancelTimePick();

    void cancelPick();

    void addHour();

    void minusHour();

    void addMinute();

    void minusMinute();
}
