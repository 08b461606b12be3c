/*
 * Converts between a slot position and a day number in 1..7 counted from startDayOfWeek, wrapping
 * by 7; e.g. getDay(3, 6) gives 8, wrapped to 1, and getIndex(1, 3) gives -2, shifted to 5.
 */
package com.brinorix.android.calendar.util;

public class DayIndexUtil {

    public static int getDay(int startDayOfWeek, int index) {
        int value = startDayOfWeek - 1 + index;
        if (value <= 0) {
            value = 7;
        } else if (value > 7) {
            value -= 7;
        }
        return value;
    }

    public static int getIndex(int day, int startDayOfWeek) {
        int index = day - startDayOfWeek;
        if (index < 0) {
            index += 7;
        }
        return index;
    }

}
