/*
 * Holds the label text for one weekday header cell.
 */
package com.brinorix.android.calendar.ui;

public class WeekDayViewModel {
    private final String name;

    public WeekDayViewModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
