/*
 * Shows the calendar picker as a dialog and turns its buttons and day taps into CalendarUseCase
 * calls; the presenter drives it back through the CalendarView methods. The constructor only
 * creates the two grid adapters. The layout's views are looked up and wired in onShown, so the
 * text-setting, show and hide methods depend on onShown having run, because their fields stay null
 * until then. Switching between the day and time pages is done by toggling visibility on two
 * containers.
 */
package com.brinorix.android.calendar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.DialogGuiPiece;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.calendar.CalendarUseCase;
import com.brinorix.android.calendar.R;

import java.util.List;

public class CalendarPiece extends DialogGuiPiece implements CalendarView {

    private final CalendarUseCase calendarUseCase;
    private final Box box;
    private TextView currentDateTextView;
    private TextView hourTextView;
    private TextView minuteTextView;

    private View dayView;
    private View timeView;
    /**
     * The adapters are built in the constructor rather than in onShown, so showDays and showWeeks
     * can fill them before the grids are attached.
     */
    private final DaysViewAdapter dayAdapter;
    private final WeekViewAdapter weekAdapter;

    public CalendarPiece(final CalendarUseCase calendarUseCase, Box box) {
        this.calendarUseCase = calendarUseCase;
        this.box = box;
        dayAdapter = new DaysViewAdapter();
        // A tapped cell reports its adapter position, which is passed straight to pickDay as an
        // index into the most recent days list.
        dayAdapter.setOnClickListener(new DaysViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                calendarUseCase.pickDay(position);
            }
        });
        weekAdapter = new WeekViewAdapter();
    }

    @Override
    public void show() {
        // A box given at construction receives the piece; when that box is null, box 0 of the
        // Boxes singleton is used instead.
        if (box != null) {
            box.add(this);
        } else {
            Boxes.getInstance().getBox(0).add(this);
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        // The views are looked up here because the layout from layout() exists only once the piece
        // is shown; every later show, hide and text call uses these fields.
        dayView = findViewById(R.id.date_container);
        timeView = findViewById(R.id.time_container);
        currentDateTextView = findViewById(R.id.date_current_date);
        hourTextView = findViewById(R.id.hour_text_view);
        minuteTextView = findViewById(R.id.minute_text_view);

        // The time page's back button only cancels the time step; how far it backs out depends on
        // the transitions of the current flow.
        findViewById(R.id.time_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.cancelTimePick();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.confirmTime();
            }
        });
        // The year and month arrows only request the change; the updated label and day grid come
        // back through showDate and showDays.
        view.findViewById(R.id.year_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.minusYear();
            }
        });
        view.findViewById(R.id.year_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.addYear();
            }
        });
        view.findViewById(R.id.month_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.minusMonth();
            }
        });
        view.findViewById(R.id.month_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.addMonth();
            }
        });

        // The hour and minute buttons also only forward to the use case; the new values come back
        // through showHour and showMinute.
        findViewById(R.id.add_hour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.addHour();
            }
        });
        findViewById(R.id.minus_hour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.minusHour();
            }
        });
        findViewById(R.id.add_minute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.addMinute();
            }
        });
        findViewById(R.id.minus_minute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.minusMinute();
            }
        });
        RecyclerView daysRecyclerView = findViewById(R.id.calendar_days_recycler_view);
        // Seven columns give one column per weekday, and the week header uses the same count so
        // its labels line up over the day cells.
        daysRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        daysRecyclerView.setAdapter(dayAdapter);

        RecyclerView weekRecyclerView = findViewById(R.id.calendar_week_recycler_view);
        weekRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        weekRecyclerView.setAdapter(weekAdapter);
    }

    @Override
    public int layout() {
        return R.layout.calendar_piece;
    }

    @Override
    public void showDays(List<DayViewModel> dayViews) {
        dayAdapter.setDayViewModels(dayViews);
    }

    @Override
    public void showWeeks(List<WeekDayViewModel> weekDayViews) {
        weekAdapter.setViewModels(weekDayViews);
    }

    @Override
    public void showDate(String currentDate) {
        currentDateTextView.setText(currentDate);
    }

    @Override
    public void finishView() {
        // Removes this piece from its box; the presenter calls this after both a completed pick
        // and a cancel.
        remove();
    }

    @Override
    public void showHour(String text) {
        hourTextView.setText(text);
    }

    @Override
    public void showMinute(String text) {
        minuteTextView.setText(text);
    }

    /**
     * Each show or hide call changes one container only; the presenter pairs a show with the
     * opposite hide so that one page is visible at a time.
     */
    @Override
    public void showDayView() {
        dayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimeView() {
        timeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDayView() {
        dayView.setVisibility(View.GONE);
    }

    @Override
    public void hideTimeView() {
        timeView.setVisibility(View.GONE);
    }

    @Override
    public boolean back() {
        // Back is routed into the use case's cancel path rather than removing the piece here;
        // removal happens in finishView, which the presenter calls when a cancel is reported.
        calendarUseCase.cancelPick();
        return false;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
