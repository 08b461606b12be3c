/*
 * Shows a 24-hour time picker seeded with a given hour and minute, and closes with Result.OK on
 * confirm or with no result on cancel. The public hour and minute fields follow every change of
 * the picker, so the caller reads the chosen time from them once the piece is removed.
 */
package com.brinorix.android.behavior_ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.brinorix.android.block.Result;
import com.brinorix.android.block.gui.GuiPiece;

public class TimePickerPiece extends GuiPiece {

    /**
     * Read by the caller's result callback as payload.hour and payload.minute.
     */
    public int hour;
    public int minute;

    public TimePickerPiece(int startTimeHour, int startTimeMinute) {
        this.hour = startTimeHour;
        this.minute = startTimeMinute;
    }

    private TimePicker picker;
    private View cancel;
    private View confirm;

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        picker = findViewById(R.id.piece_time_picker_picker);
        // Blocks focus on the picker's inner fields, so the time cannot be typed in through the
        // keyboard.
        picker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setIs24HourView(true);
        picker.setHour(hour);
        picker.setMinute(minute);
        picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                TimePickerPiece.this.hour = hourOfDay;
                TimePickerPiece.this.minute = minute;
            }
        });
        cancel = findViewById(R.id.piece_time_picker_cancel);
        // Removing with no result makes BehaviorPiece ignore the choice, since it acts only on
        // Result.OK.
        cancel.setOnClickListener(v -> remove());
        confirm = findViewById(R.id.piece_time_picker_confirm);
        confirm.setOnClickListener(v -> remove(Result.OK));
    }


    @Override
    public int layout() {
        return R.layout.behavior_piece_time_picker;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
