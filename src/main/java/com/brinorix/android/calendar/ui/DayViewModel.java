/*
 * Immutable display data for one day cell. The three-argument constructor defaults canClick to
 * true, and CalendarPresenter uses the four-argument form with fade passed as false.
 */
package com.brinorix.android.calendar.ui;

public class DayViewModel {
    private final String name;
    private final boolean selected;
    private final boolean fade;
    private final boolean canClick;

    public DayViewModel(String name, boolean selected, boolean fade) {
        this(name, selected, fade, true);
    }

    public DayViewModel(String name, boolean selected, boolean fade, boolean canClick) {
        this.name = name;
        this.selected = selected;
        this.fade = fade;
        this.canClick = canClick;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isFade() {
        return fade;
    }

    public boolean canClick() {
        return canClick;
    }
}
