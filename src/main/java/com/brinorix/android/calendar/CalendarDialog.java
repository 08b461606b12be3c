/*
 * Thin handle over Calendars: the static show methods create a dialog and start it, each start
 * builds a CalendarRequest and keeps the CalendarUseCase that Calendars returns, and stop cancels
 * that use case.
 */
package com.brinorix.android.calendar;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;

import java.util.Date;

public class CalendarDialog {

    /**
     * Set by the latest start call and null until then, so stop before any start does nothing.
     */
    private CalendarUseCase useCase;

    public static CalendarDialog show(CalendarCallback callback) {
        // Uses today's date and the default box from Boxes.
        return show(new Date(), callback, Boxes.getInstance().getBox());
    }

    public static CalendarDialog show(CalendarCallback callback, Box box) {
        return show(new Date(), callback, box);
    }

    public static CalendarDialog show(Date currentDate, CalendarCallback callback, Box box) {
        CalendarDialog dialog = new CalendarDialog();
        dialog.start(currentDate, callback, box);
        return dialog;
    }

    public static CalendarDialog show(CalendarRequest request) {
        CalendarDialog dialog = new CalendarDialog();
        dialog.start(request);
        return dialog;
    }

    /**
     * Only the callback is set; date, pick type and box keep the builder's defaults.
     */
    public void start(CalendarCallback callback) {
        start(CalendarRequest.create().callback(callback).build());
    }

    public void start(Date currentDate, CalendarCallback callback, Box box) {
        // 4: pick day
        start(CalendarRequest.create().pickType(4)
                .currentDate(currentDate).callback(callback).box(box).build());
    }

    public void start(CalendarRequest request) {
        useCase = Calendars.getInstance().show(request);
    }

    /**
     * Cancels only the use case from the most recent start.
     */
    public void stop() {
        if (useCase != null) {
            useCase.cancelPick();
        }
    }


}
