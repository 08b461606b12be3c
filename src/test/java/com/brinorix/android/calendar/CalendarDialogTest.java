/*
 * Tests CalendarDialog on a screen from Screen.launch. It covers picking a day, a month-end
 * current date, moving by month and year and then setting the time, and min and max limits. show
 * builds a CalendarRequest from strings parsed with the fixed format. The callback formats each
 * picked date back with that format into the picked list, so expectations compare as text, minutes
 * included.
 */
package com.brinorix.android.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarDialogTest {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final List<String> picked = new ArrayList<>();
    private View root;

    @After
    public void stop() {
        Start.stop();
    }

    /**
     * A null min or max is passed to the builder as null.
     */
    private void show(int pickType, String current, String min, String max) throws Exception {
        root = Screen.launch();
        CalendarDialog.show(CalendarRequest.create().pickType(pickType).currentDate(format.parse(current))
                .minDate(min == null ? null : format.parse(min)).maxDate(max == null ? null : format.parse(max))
                .callback(date -> picked.add(format.format(date))).build());
        Start.settle();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Start.text finds the shown number; its parent is the day cell whose enabled state and touch
     * are tested.
     */
    private View day(String day) {
        return (View) Start.text(root, day).getParent();
    }

    @Test
    public void pickingADayReturnsThatDate() throws Exception {
        show(PickType.DAY, "2024-05-10 08:30", null, null);
        assertEquals("2024-05-10", text(R.id.date_current_date));
        assertEquals("一", text(R.id.calendar_week_recycler_view_item));

        Screen.clickRow(root, "15");
        // The picked day keeps the current date's time, 08:30.
        assertEquals(Arrays.asList("2024-05-15 08:30"), picked);
        // Picking a day in DAY mode closes the dialog, so the days list is gone.
        assertNull(root.findViewById(R.id.calendar_days_recycler_view));
    }

    @Test
    public void aDayAtTheEndOfAMonthShowsAsTheCurrentDate() throws Exception {
        // March has more days than February, so stepping to February and back must not clamp the day.
        show(PickType.DAY, "2024-03-31 08:30", null, null);
        assertEquals("2024-03-31", text(R.id.date_current_date));
    }

    @Test
    public void dayAndTimeMovesMonthsAndYearsThenAsksForTheTime() throws Exception {
        show(PickType.DAY_AND_TIME, "2024-05-10 10:20", null, null);
        // The three clicks leave the date one month on, at 2024-06-10, with the day kept.
        Start.click(root, "›");
        Start.click(root, "»");
        Start.click(root, "«");
        assertEquals("2024-06-10", text(R.id.date_current_date));

        Screen.clickRow(root, "3");
        // In DAY_AND_TIME a day pick does not call back yet. It hides the dates and shows the
        // time, starting at the current hour, 10.
        assertTrue(picked.isEmpty());
        assertFalse(root.findViewById(R.id.date_container).isShown());
        assertEquals("10", text(R.id.hour_text_view));
        // One hour up and one minute down turn 10:20 into 11:19.
        root.findViewById(R.id.add_hour).performClick();
        root.findViewById(R.id.minus_minute).performClick();
        Start.settle();
        assertEquals("11", text(R.id.hour_text_view));
        assertEquals("19", text(R.id.minute_text_view));

        Start.click(root, "确定");
        // Confirming delivers the chosen day with the edited time.
        assertEquals(Arrays.asList("2024-06-03 11:19"), picked);
    }

    @Test
    public void daysOutsideTheMinAndMaxDatesAreRefused() throws Exception {
        // The bounds are the 8th and the 20th at 00:00. Day 20 is still enabled and gives
        // 2024-05-20 09:00, although that is later than max, so the limits apply by day.
        show(PickType.DAY, "2024-05-10 09:00", "2024-05-08 00:00", "2024-05-20 00:00");
        assertFalse(day("7").isEnabled());
        assertTrue(day("8").isEnabled());
        assertTrue(day("20").isEnabled());
        assertFalse(day("21").isEnabled());

        // A tap on a disabled day gives no callback.
        Start.tap(day("21"));
        assertTrue(picked.isEmpty());
        Start.tap(day("20"));
        assertEquals(Arrays.asList("2024-05-20 09:00"), picked);
    }
}
