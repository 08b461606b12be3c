/*
 * Converts calendar output into display values for a CalendarView: dates become formatted strings,
 * weekdays become labels, and days become cell view models. A completed pick and a cancel both end
 * by calling finishView, and the pick type decides whether the day page or the time page is
 * visible.
 */
package com.brinorix.android.calendar.ui;

import com.brinorix.android.calendar.CalendarOutputPort;
import com.brinorix.android.calendar.Day;
import com.brinorix.android.calendar.PickType;
import com.brinorix.android.calendar.WeekDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarPresenter implements CalendarOutputPort {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * HH is the 24-hour hour and mm is the minute, both zero-padded, so 9:05 shows as 09 and 05.
     */
    private static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("HH");
    private static final SimpleDateFormat MINUTE_FORMAT = new SimpleDateFormat("mm");
    private final CalendarView view;
    /**
     * The weekday labels are indexed by dayOfWeek minus one, so WeekDay values must lie in 1 to 7;
     * any other value throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] WEEK_TEXTS = new String[]{"一", "二", "三", "四", "五", "六", "日"};

    public CalendarPresenter(CalendarView view) {
        this.view = view;
    }

    @Override
    public void onWeekDaysChanged(List<WeekDay> weekDays) {
        view.showWeeks(makeWeekDayViews(weekDays));
    }

    @Override
    public void onDaysChanged(List<Day> days) {
        view.showDays(makeDayViewModels(days));
    }

    @Override
    public void onDateChanged(Date date) {
        view.showDate(DATE_FORMAT.format(date));
        view.showHour(HOUR_FORMAT.format(date));
        view.showMinute(MINUTE_FORMAT.format(date));
    }

    @Override
    public void onDatePicked(Date date) {
        // The picked date is shown once more before the view is closed.
        view.showDate(DATE_FORMAT.format(date));
        view.finishView();
    }

    @Override
    public void onCanceled() {
        view.finishView();
    }

    @Override
    public void onPickTypeChanged(int pickType) {
        // Masks the DAY bit. DAY (4) and DAY_AND_TIME (6) both give 4 and show the day page, while
        // TIME (2) gives 0 and shows the time page.
        if ((pickType & PickType.DAY) > 0) {
            view.showDayView();
            view.hideTimeView();
        } else {
            view.showTimeView();
            view.hideDayView();
        }
    }

    private List<WeekDayViewModel> makeWeekDayViews(List<WeekDay> weekDays) {
        List<WeekDayViewModel> weekDayViewModels = new ArrayList<>();
        for (WeekDay weekDay : weekDays) {
            weekDayViewModels.add(new WeekDayViewModel(WEEK_TEXTS[weekDay.getDayOfWeek() - 1]));
        }
        return weekDayViewModels;
    }

    private List<DayViewModel> makeDayViewModels(List<Day> days) {
        List<DayViewModel> dayViewModels = new ArrayList<>();
        for (Day day : days) {
            // Each cell shows the day of the month as text. fade is always false here, and
            // canClick comes straight from the Day.
            dayViewModels.add(new DayViewModel(
                    String.valueOf(day.getDayOfMonth()),
                    day.isSelected(),
                    false,
                    day.canClick()
            ));
        }
        return dayViewModels;
    }
}
