/*
 * Carries the options for opening a picker. A Builder collects them and build copies each field
 * into a new request; copy starts a new Builder from an existing request so one option can be
 * changed, as Calendars does to add a default view. A request has no setters, so it only changes
 * by building a new one.
 */
package com.brinorix.android.calendar;

import com.brinorix.android.block.Box;
import com.brinorix.android.calendar.ui.CalendarView;

import java.util.Date;

public class CalendarRequest {

    private Date currentDate;
    /**
     * Bit set: 4 picks a day, 2 a time, 6 both; left unset it stays 0.
     */
    private int pickType;
    private Box box;
    private CalendarCallback callback;
    /**
     * Inclusive bounds on clickable days; only the calendar day counts, and null leaves that side
     * open.
     */
    private Date maxDate, minDate;
    private CalendarView calendarView;

    public static Builder create() {
        return new Builder();
    }

    /**
     * Same as copy(request).
     */
    @Deprecated
    public static Builder newBuilder(CalendarRequest request) {
        return copy(request);
    }

    /**
     * Copies references, so the Date, Box, callback and view objects are shared with the source
     * request.
     */
    public static Builder copy(CalendarRequest request) {
        Builder builder = new Builder();
        builder.currentDate = request.currentDate;
        builder.pickType = request.pickType;
        builder.box = request.box;
        builder.callback = request.callback;
        builder.maxDate = request.maxDate;
        builder.minDate = request.minDate;
        builder.calendarView = request.calendarView;
        return builder;
    }

    public Builder copy() {
        return copy(this);
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public int getPickType() {
        return pickType;
    }

    public Box getBox() {
        return box;
    }

    public CalendarCallback getCallback() {
        return callback;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public Date getMinDate() {
        return minDate;
    }

    public CalendarView getCalendarView() {
        return calendarView;
    }

    public static class Builder {
        private Date currentDate;
        private int pickType;
        private Box box;
        private CalendarCallback callback;
        private Date maxDate, minDate;
        CalendarView calendarView;

        public Builder currentDate(Date currentDate) {
            this.currentDate = currentDate;
            return this;
        }

        public Builder pickType(int pickType) {
            this.pickType = pickType;
            return this;
        }

        public Builder box(Box box) {
            this.box = box;
            return this;
        }

        public Builder callback(CalendarCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder maxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder minDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder calendarView(CalendarView calendarView) {
            this.calendarView = calendarView;
            return this;
        }

        /**
         * Fields never set on the builder stay null, or 0 for pickType.
         */
        public CalendarRequest build() {
            CalendarRequest request = new CalendarRequest();
            request.currentDate = this.currentDate;
            request.pickType = this.pickType;
            request.box = this.box;
            request.callback = this.callback;
            request.maxDate = this.maxDate;
            request.minDate = this.minDate;
            request.calendarView = this.calendarView;
            return request;
        }
    }
}
