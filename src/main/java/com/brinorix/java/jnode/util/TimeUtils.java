/*
 * Static time helpers: a sleep that reports interruption through its result, and a
 * calendar-to-epoch conversion done with integer day counting.
 */
package com.brinorix.java.jnode.util;

public class TimeUtils {
    /**
     * Returns false instead of throwing when interrupted, so callers learn of the interruption
     * only from the result.
     */
    public static boolean sleep(long length) {
        try {
            Thread.sleep(length);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    /**
     * Converts a calendar date and time to milliseconds since the Unix epoch.
     */
    public static long time2millis(
            int year,
            int month,
            int day,
            int hour,
            int minute,
            int second
    ) {
        // Shifts the year to start in March, so any leap day falls at the end of the shifted year:
        // January becomes 11 and February 12 of the previous year, while March becomes 1.
        month -= 2;
        if (month <= 0) {
            month += 12;
            --year;
        }

        // Counts days with integer division for the leap rules and the month lengths; for
        // 1970-01-01 the year is 1969 and the month is 11, giving 492 - 19 + 4 + 336 + 1 + 718685
        // - 719499 = 0. No time zone or offset is applied.
        long totalDays = (long) (year / 4 - year / 100 + year / 400 + 367 * month / 12 + day) + year * 365 - 719499L;
        long totalHours = totalDays * 24 + hour;
        long totalMinutes = totalHours * 60 + minute;
        long totalSeconds = totalMinutes * 60 + second;

        return totalSeconds * 1000;
    }
}
