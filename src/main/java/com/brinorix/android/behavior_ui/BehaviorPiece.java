/*
 * Shows the recorded Action list for one chosen day and time-of-day window, with pickers that edit
 * the window and a detail page for each entry. Every change to the date or to either time bound
 * goes through getData. getData refreshes the three labels, asks Behaviors for the records between
 * getStartTime and getEndTime, and either refills the adapter or clears it with a toast when the
 * query returns null. The views must be bound in onCreateView before getData runs, because it
 * writes to them.
 */
package com.brinorix.android.behavior_ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.behavior.Action;
import com.brinorix.android.behavior.Behaviors;
import com.brinorix.android.behavior_ui.adapter.BehaviorAdapter;
import com.brinorix.android.behavior_ui.detail.BehaviorDetailPiece;
import com.brinorix.android.block.Result;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.calendar.CalendarCallback;
import com.brinorix.android.calendar.CalendarRequest;
import com.brinorix.android.calendar.Calendars;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BehaviorPiece extends GuiPiece implements CalendarCallback {

    private TextView back;

    private TextView chooseDate;
    private Date startDate;

    private TextView chooseTimeStart;
    private int startTimeHour;
    private int startTimeMinute;
    private TextView chooseEndStart;
    private int endTimeHour;
    private int endTimeMinute;

    private RecyclerView recycler;
    private BehaviorAdapter adapter;

    private DecimalFormat df;
    private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    public void onCreate() {
        super.onCreate();
        // Pads hours and minutes to two digits, so 7 becomes 07.
        df = new DecimalFormat("00");
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);

        back = findViewById(R.id.piece_behavior_back);
        back.setOnClickListener(v -> remove());

        chooseDate = findViewById(R.id.piece_behavior_choose_date);
        chooseDate.setOnClickListener(v -> Calendars.getInstance().show(CalendarRequest.create().currentDate(startDate).pickType(4).box(getBox()).callback(BehaviorPiece.this).build()));

        chooseTimeStart = findViewById(R.id.piece_behavior_choose_time_start);
        chooseTimeStart.setOnClickListener(v -> getBox().add(new TimePickerPiece(startTimeHour, startTimeMinute), (result, payload) -> {
            if (result == Result.OK) {
                int hour = payload.hour;
                int minute = payload.minute;
                // The start must stay strictly before the end: with the end at 10:30, a start of
                // 10:30 is rejected but 10:29 is kept.
                if (hour > endTimeHour) {
                    Toast.makeText(getContext(), "起始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                } else if (hour == endTimeHour && minute >= endTimeMinute) {
                    Toast.makeText(getContext(), "起始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    startTimeHour = hour;
                    startTimeMinute = minute;
                }
                // Runs even after a rejection, which redraws the unchanged window.
                getData();
            }
        }));

        chooseEndStart = findViewById(R.id.piece_behavior_choose_time_end);
        chooseEndStart.setOnClickListener(v -> getBox().add(new TimePickerPiece(endTimeHour, endTimeMinute), (result, payload) -> {
            if (result == Result.OK) {
                int hour = payload.hour;
                int minute = payload.minute;
                // The end may equal the start but not precede it: with the start at 08:15, an end
                // of 08:15 is accepted and 08:14 is rejected.
                if (hour < startTimeHour) {
                    Toast.makeText(getContext(), "结束时间不能小于起始时间", Toast.LENGTH_SHORT).show();
                } else if (hour == startTimeHour && minute < startTimeMinute) {
                    Toast.makeText(getContext(), "结束时间不能小于起始时间", Toast.LENGTH_SHORT).show();
                } else {
                    endTimeHour = hour;
                    endTimeMinute = minute;
                }
                getData();
            }
        }));

        recycler = findViewById(R.id.piece_behavior_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new BehaviorAdapter();
        adapter.setOnDetailClickListener(data -> {
            if (data != null)
                getBox().add(new BehaviorDetailPiece(data));
        });
        recycler.setAdapter(adapter);

        // Defaults to the current day and the whole-day window from 00:00 to 23:59, set before the
        // first query.
        startDate = new Date();
        startTimeHour = 0;
        startTimeMinute = 0;
        endTimeHour = 23;
        endTimeMinute = 59;
        getData();
    }

    private void getData() {
        chooseDate.setText(String.format("%s", format.format(startDate)));
        chooseTimeStart.setText(String.format("%s - %s", df.format(startTimeHour), df.format(startTimeMinute)));
        chooseEndStart.setText(String.format("%s - %s", df.format(endTimeHour), df.format(endTimeMinute)));
        List<Action> actions = Behaviors.getInstance().getRecords(getStartTime(), getEndTime());
        // A null list is the only failure signal; an empty list still counts as success.
        if (actions != null) getBehaviorListSucceed(actions);
        else getBehaviorListFailed("查找失败");
    }

    public long getStartTime() {
        // start of the chosen day in UTC+8
        long local = startDate.getTime() + 8 * 60 * 60 * 1000L;
        // Example: a time of 100,000,000 ms gives local 128,800,000; subtracting local mod
        // 86,400,000 (42,400,000) leaves 86,400,000, and removing the 8-hour shift yields
        // 57,600,000 as that day's midnight in epoch millis, to which the start hour and minute
        // are added.
        return local - local % (24 * 60 * 60 * 1000L) - 8 * 60 * 60 * 1000 + startTimeHour * 60 * 60 * 1000L + startTimeMinute * 60 * 1000L;
    }

    public long getEndTime() {
        // start of the chosen day in UTC+8
        long local = startDate.getTime() + 8 * 60 * 60 * 1000L;
        // Same midnight as getStartTime, offset by the end bound; for 23:59 on the example day
        // this gives 57,600,000 + 86,340,000 = 143,940,000.
        return local - local % (24 * 60 * 60 * 1000L) - 8 * 60 * 60 * 1000 + endTimeHour * 60 * 60 * 1000L + endTimeMinute * 60 * 1000L;
    }

    @Override
    public void onDatePicked(Date date) {
        // Replaces only the day; the hour and minute bounds carry over to the new date.
        startDate = date;
        getData();
    }

    @Override
    public int layout() {
        return R.layout.behavior_ui_piece_behavior;
    }

    private void getBehaviorListSucceed(List<Action> list) {
        // Mutates the adapter's list in place and then notifies, so the recycler redraws with
        // exactly the returned records.
        adapter.list.clear();
        adapter.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void getBehaviorListFailed(String message) {
        adapter.list.clear();
        adapter.notifyDataSetChanged();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
