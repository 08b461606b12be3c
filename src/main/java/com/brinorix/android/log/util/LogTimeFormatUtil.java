/*
 * Formats log timestamps to millisecond precision and parses day folder names of the form
 * yyyy-MM-dd back into dates, both with the CHINA locale.
 */
package com.brinorix.android.log.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogTimeFormatUtil {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String YEAR_MONTH_DAY_FORMAT = "yyyy-MM-dd";

    public static String format(Date date) {
        if(date == null) {
            return "";
        }
        // SimpleDateFormat is not thread-safe, so a new one per call lets this run on any thread;
        // a null date gives an empty string.
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT, Locale.CHINA);
        return dateFormat.format(date);
    }

    public static Date parseDayFolder(String dayFolder) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.CHINA);
        try {
            // A folder name in yyyy-MM-dd form parses to midnight of that day in the default time
            // zone; an unparsable name prints the error and returns null.
            return dateFormat.parse(dayFolder);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
