/*
 * Builds and launches a picker. Each show call creates a CalendarUseCase, wraps a view in a
 * CalendarPresenter, registers a second port that forwards picked dates to the caller's
 * CalendarCallback, and then posts to the UI executor to show the view and start the use case. The
 * use case is returned at once, before the view is shown, so the caller can keep it and cancel
 * later. The overloads without a request fill in a default box, pick type 4 and the current date
 * as needed, and all funnel into the six-argument show, which always builds a CalendarPiece.
 */
package com.brinorix.android.calendar;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.calendar.ui.CalendarPiece;
import com.brinorix.android.calendar.ui.CalendarPresenter;
import com.brinorix.android.calendar.ui.CalendarView;
import com.brinorix.android.executor.singleton.Executors;

import java.util.Date;
import java.util.List;

@Deprecated
public class Calendars {

    /**
     * Created lazily on the first getInstance call and never reset.
     */
    private static Calendars ourInstance;

    private Calendars() {

    }

    @Deprecated
    public static Calendars getInstance() {
        if (ourInstance == null) {
            ourInstance = new Calendars();
        }
        return ourInstance;
    }

    @Deprecated
    public CalendarUseCase show(CalendarRequest request) {
        // maxDate becomes the use case's lastDay and minDate its startDay, the inclusive bounds of
        // clickable days.
        final CalendarUseCase calendarUseCase = new CalendarUseCase(request.getCurrentDate(), request
                .getPickType(), request.getMaxDate(), request.getMinDate());
        // Without a supplied view, a copy of the request gets a CalendarPiece bound to this use
        // case and the request's box; the caller's request object is left unchanged.
        if (request.getCalendarView() == null) {
            request = CalendarRequest.newBuilder(request).calendarView(new CalendarPiece(calendarUseCase, request
                    .getBox())).build();
        }
        // The presenter is registered first, so it hears each event before the callback port
        // below.
        calendarUseCase.addOutputPort(new CalendarPresenter(request.getCalendarView()));
        final CalendarRequest finalCalendarRequest = request;
        // Only onDatePicked is acted on here; the other events are left to the presenter.
        calendarUseCase.addOutputPort(new CalendarOutputPort() {
            @Override
            public void onDateChanged(Date date) {

            }

            @Override
            public void onDaysChanged(List<Day> days) {

            }

            @Override
            public void onWeekDaysChanged(List<WeekDay> weekDays) {

            }

            @Override
            public void onPickTypeChanged(int type) {

            }

            @Override
            public void onDatePicked(Date date) {
                if (finalCalendarRequest.getCallback() != null) {
                    finalCalendarRequest.getCallback().onDatePicked(date);
                }
            }

            @Override
            public void onCanceled() {

            }
        });
        // The view's show runs before requestStart, so the view exists when the start events
        // arrive.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                finalCalendarRequest.getCalendarView().show();
                calendarUseCase.requestStart();
            }
        });
        return calendarUseCase;
    }

    @Deprecated
    public CalendarUseCase show(CalendarCallback callback) {
        // Uses box index 0, whereas CalendarDialog asks Boxes for its default box.
        return show(Boxes.getInstance().getBox(0), callback);
    }

    @Deprecated
    public CalendarUseCase show(Box box, CalendarCallback callback) {
        // 4: pick day
        return show(4, box, callback);
    }

    @Deprecated
    public CalendarUseCase show(int pickType, Box box, CalendarCallback callback) {
        return show(new Date(), pickType, box, callback);
    }

    @Deprecated
    public CalendarUseCase show(Date currentDate, int pickType, final Box box, final CalendarCallback callback) {
        return show(currentDate, pickType, box, callback, null);
    }

    @Deprecated
    public CalendarUseCase show(Date currentDate, int pickType, final Box box, final CalendarCallback callback, Date lastDay) {
        return show(currentDate, pickType, box, callback, lastDay, null);
    }

    /**
     * @param currentDate 默认选中的日期
     * @param pickType    选择单位
     * @param box         显示容器
     * @param callback    回调
     * @param lastDay     最后一天
     * @return 返回UseCase
     */
    @Deprecated
    public CalendarUseCase show(Date currentDate, int pickType, final Box box, final CalendarCallback callback, Date lastDay, Date startDay) {
        // Unlike show(CalendarRequest), no custom view can be passed here; a null lastDay or
        // startDay leaves that side unbounded.
        final CalendarUseCase calendarUseCase = new CalendarUseCase(currentDate, pickType, lastDay, startDay);
        final CalendarView view = new CalendarPiece(calendarUseCase, box);
        calendarUseCase.addOutputPort(new CalendarPresenter(view));
        calendarUseCase.addOutputPort(new CalendarOutputPort() {
            @Override
            public void onDateChanged(Date date) {

            }

            @Override
            public void onDaysChanged(List<Day> days) {

            }

            @Override
            public void onWeekDaysChanged(List<WeekDay> weekDays) {

            }

            @Override
            public void onPickTypeChanged(int type) {

            }

            @Override
            public void onDatePicked(Date date) {
                if (callback != null) {
                    callback.onDatePicked(date);
                }
            }

            @Override
            public void onCanceled() {

            }
        });
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                view.show();
                calendarUseCase.requestStart();
            }
        });
        return calendarUseCase;
    }
}
