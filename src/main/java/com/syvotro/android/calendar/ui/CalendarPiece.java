/*
 * GuiPiece that renders a calendar and passes every tap to its CalendarUseCase. The use case
 * reaches back through the CalendarView methods to fill a weekday header grid and a days grid,
 * show the date, hour and minute text, and switch between the day and time panels. The use case
 * and all cached views are set only in onShown, so both the click handlers and the show methods
 * depend on onShown having run first.
 */
package com.syvotro.android.calendar.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.calendar.CalendarUseCase;
import com.syvotro.android.calendar.Calendars;
import com.syvotro.android.calendar.R;

import java.util.List;

public class CalendarPiece extends GuiPiece implements CalendarView {
    /**
     * Created with the piece so the click listener can be attached in the constructor. Positions
     * it reports are passed straight to pickDay.
     */
    private DaysViewAdapter dayAdapter = new DaysViewAdapter();
    private WeekViewAdapter weekAdapter;
    private CalendarUseCase calendarUseCase;
    private TextView currentDateTextView;
    private View dayView;
    private View timeView;
    private TextView hourTextView;
    private TextView minuteTextView;

    public CalendarPiece() {
        dayAdapter.setOnClickListener(new DaysViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Reads calendarUseCase at click time, which is only set once onShown has run.
                calendarUseCase.pickDay(position);
            }
        });
        weekAdapter = new WeekViewAdapter();
    }

    @Override
    public void onShown() {
        super.onShown();
        // Fetches the use case that Calendars.show stored for this exact piece instance. A piece
        // not created through Calendars gets null here.
        calendarUseCase = Calendars.getInstance().get(this);
        // These views are cached for the show and hide methods below, which dereference them
        // directly.
        dayView = findViewById(R.id.date_container);
        timeView = findViewById(R.id.time_container);
        currentDateTextView = (TextView) findViewById(R.id.date_current_date);
        hourTextView = (TextView) findViewById(R.id.hour_text_view);
        minuteTextView = (TextView) findViewById(R.id.minute_text_view);
        View timeBack = findViewById(R.id.time_back);
        timeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.cancelTimePick();
            }
        });
        View confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.confirmTime();
            }
        });
        View yearLeft = view.findViewById(R.id.year_left);
        yearLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.minusYear();
            }
        });
        View yearRight = view.findViewById(R.id.year_right);
        yearRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.addYear();
            }
        });
        View monthLeft = view.findViewById(R.id.month_left);
        monthLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.minusMonth();
            }
        });
        View monthRight = view.findViewById(R.id.month_right);
        monthRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.addMonth();
            }
        });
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
        RecyclerView dayRecyclerView = (RecyclerView) findViewById(R.id.calendar_days_recycler_view);
        // Seven columns, so each row of the days grid holds one week. The header grid below uses
        // the same count, so weekday names line up with day columns.
        GridLayoutManager dayLayoutManager = new GridLayoutManager(getContext(), 7);
        dayRecyclerView.setLayoutManager(dayLayoutManager);
        dayRecyclerView.setAdapter(dayAdapter);
        RecyclerView weekRecyclerView = (RecyclerView) findViewById(R.id.calendar_week_recycler_view);
        GridLayoutManager weekLayoutManager = new GridLayoutManager(getContext(), 7);
        weekRecyclerView.setLayoutManager(weekLayoutManager);
        weekRecyclerView.setAdapter(weekAdapter);
    }

    @Override
    public int layout() {
        return R.layout.calendar_piece;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    /**
     * Both show methods replace the whole adapter content rather than updating it.
     */
    @Override
    public void showDays(List<DayViewModel> dayViewModels) {
        dayAdapter.setDayViewModels(dayViewModels);
    }

    @Override
    public void showWeeks(List<WeekDayViewModel> weekDayViewModels) {
        weekAdapter.setViewModels(weekDayViewModels);
    }

    @Override
    public void showDate(String date) {
        currentDateTextView.setText(date);
    }

    /**
     * The use case ends the view through this method, so the piece removes itself from its box.
     */
    @Override
    public void finishView() {
        remove();
    }

    @Override
    public void showHour(String hour) {
        hourTextView.setText(hour);
    }

    @Override
    public void showMinute(String minute) {
        minuteTextView.setText(minute);
    }

    /**
     * Day and time panels toggle only via these four calls, and nothing here hides one panel when
     * the other is shown.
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

    /**
     * Back always asks the use case to cancel the pick before returning false.
     */
    @Override
    public boolean back() {
        calendarUseCase.cancelPick();
        return false;
    }
}
