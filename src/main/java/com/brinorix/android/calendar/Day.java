/*
 * A calendar date cell with a 1-based month, plus a selected flag and a clickable flag that
 * updateDays sets for each grid cell. Date comparison uses dateEquals, adter and before, which
 * look only at year, month and day, while equals also compares both flags.
 */
package com.brinorix.android.calendar;

public class Day {

    private final int year;
    private final int month;
    private final int dayOfMonth;
    private boolean selected;
    private boolean canClick;

    /**
     * Defaults to not selected and clickable.
     */
    public Day(int year, int month, int dayOfMonth) {
        this(year, month, dayOfMonth, false, true);
    }

    public Day(int year, int month, int dayOfMonth, boolean selected, boolean canClick) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.selected = selected;
        this.canClick = canClick;
        // The checks run after the fields are assigned so the message prints the values; only 1 to
        // 31 and 1 to 12 are enforced, so a date like 31 February is accepted and the year is not
        // checked.
        if (dayOfMonth <= 0 || dayOfMonth > 31) {
            throw new IllegalArgumentException("Day Out Of Range!" + this);
        }

        if (month <= 0 || month > 12) {
            throw new IllegalArgumentException("Month Out Of Range!" + this);
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean canClick() {
        return canClick;
    }

    /**
     * Two Days for the same date but with different flags are unequal; use dateEquals to compare
     * dates alone.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Day) {
            Day another = (Day) o;
            return this.dateEquals(another) && another.isSelected() == this.isSelected() && another.canClick == this.canClick();
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "Day{" +
                "year=" + year +
                ", month=" + month +
                ", dayOfMonth=" + dayOfMonth +
                ", selected=" + selected +
                ", canClick=" + canClick +
                '}';
    }

    public boolean dateEquals(Day another) {
        return another.getYear() == this.getYear() && another.getMonth() == this.getMonth() && another.getDayOfMonth() == this.getDayOfMonth();
    }

    /**
     * True when another is the same date as this or earlier, e.g. with this at 10 May 2024, 10 May
     * and 9 May give true and 11 May gives false.
     */
    public boolean adter(Day another) {
        if (another.getYear() > this.getYear()) {
            return false;
        }
        if (another.getYear() == this.getYear() && another.getMonth() > this.getMonth()) {
            return false;
        }
        if (another.getYear() == this.getYear() && another.getMonth() == this.getMonth() && another.getDayOfMonth() > this.getDayOfMonth()) {
            return false;
        }
        return true;
    }

    /**
     * Mirror of adter: true when another is the same date or later, so equal dates give true for
     * both.
     */
    public boolean before(Day another) {
        if (another.getYear() < this.getYear()) {
            return false;
        }
        if (another.getYear() == this.getYear() && another.getMonth() < this.getMonth()) {
            return false;
        }
        if (another.getYear() == this.getYear() && another.getMonth() == this.getMonth() && another.getDayOfMonth() < this.getDayOfMonth()) {
            return false;
        }
        return true;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
