/*
 * Singleton entry point that wires a CalendarPiece to a new CalendarUseCase and shows it in a Box.
 * The use case gets two output ports: a CalendarPresenter for the piece, and an adapter that
 * forwards only picked dates to the caller's callback. Pieces are mapped to their use case so the
 * piece can look its own use case up later.
 */
package com.syvotro.android.calendar;

import com.syvotro.android.block.Box;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.calendar.ui.CalendarPiece;
import com.syvotro.android.calendar.ui.CalendarPresenter;

import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

public class Calendars {
    private static Calendars ourInstance;
    /**
     * Weak keys let an entry disappear once its piece is no longer strongly held elsewhere, so the
     * map does not keep closed calendars alive.
     */
    private WeakHashMap<CalendarPiece, CalendarUseCase> map = new WeakHashMap<>();
    private Calendars() {
    }

    public static Calendars getInstance() {
        if (ourInstance == null) {
            ourInstance = new Calendars();
        }
        return ourInstance;
    }

    public CalendarUseCase show(CalendarCallback callback) {
        // Shows the calendar in the box at index 0 from Boxes.
        return show(Boxes.getInstance().getBox(0), callback);
    }

    public CalendarUseCase show(Box<GuiPiece> box, CalendarCallback callback) {
        // Uses 4 as the default pick type.
        return show(4, box, callback);
    }

    public CalendarUseCase show(int pickType, Box<GuiPiece> box, CalendarCallback callback) {
        // Starts from the current time and a freshly created piece.
        return show(null, new Date(), pickType, box, callback);
    }

    public CalendarUseCase show(CalendarPiece piece, Date date, int pickType, Box<GuiPiece> box, final CalendarCallback callback) {
        // A null box returns null before any piece or use case is created.
        if (box == null) {
            return null;
        }
        if (piece == null) {
            piece = new CalendarPiece();
        }
        CalendarUseCase useCase = new CalendarUseCase(date, pickType);
        useCase.addOutputPort(new CalendarPresenter(piece));
        // Every event except onDatePicked is ignored here. The callback may be null, in which case
        // picks are dropped.
        useCase.addOutputPort(new CalendarOutputPort() {
            @Override
            public void onDateChanged(Date date) {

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

            @Override
            public void onPickTypeChanged(int pickType) {

            }

            @Override
            public void onWeekDaysChanged(List<WeekDay> weekDays) {

            }

            @Override
            public void onDaysChanged(List<Day> days) {

            }
        });
        // Registers the piece before it enters the box and the use case starts. This lets
        // CalendarPiece.onShown, which calls get(this), find its use case.
        map.put(piece, useCase);
        box.add(piece);
        useCase.requestStart();
        return useCase;
    }

    public CalendarUseCase get(CalendarPiece piece) {
        return map.get(piece);
    }
}
