/*
 * Inflates a fixed numeric keypad layout, looks up thirteen keys by id and makes this object the
 * click listener of each. A global layout listener on the first key scales the text of twelve of
 * them from that key's height. A tap sends the key's label to the KeyboardInputPort, except the
 * labels matched for finishing and deleting.
 */
package com.brinorix.android.keyboard_view.view;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.keyboard_view.R;
import com.brinorix.android.keyboard_view.keyboard.KeyboardInputPort;

public class OnlyNumberKeyboard extends BaseKeyboard implements View.OnClickListener {
    private TextView only_number_line1_key1;
    private TextView only_number_line1_key2;
    private TextView only_number_line1_key3;
    private TextView only_number_line2_key1;
    private TextView only_number_line2_key2;
    private TextView only_number_line2_key3;
    private TextView only_number_line3_key1;
    private TextView only_number_line3_key2;
    private TextView only_number_line3_key3;
    private TextView only_number_line4_key1;
    private TextView only_number_line4_key2;
    private TextView only_number_line4_key3;
    private TextView only_number_point;
    /**
     * Text size in pixels derived from the first key's height; zero until the first layout pass.
     */
    private int count;

    private final KeyboardInputPort keyboardInputPort;

    /**
     * Order matters: initView assigns the key fields that initClick dereferences, so swapping the
     * calls would fail on null fields.
     */
    public OnlyNumberKeyboard(final KeyboardInputPort keyboardInputPort) {
        this.keyboardInputPort = keyboardInputPort;
        this.keyboardView = LayoutInflater.from(Activities.getInstance().getContext()).inflate(R.layout.keyboard_view_only_number_keyboard, null);
        initView();
        initClick();
    }

    private void initClick() {
        only_number_line1_key1.setOnClickListener(this);
        only_number_line1_key2.setOnClickListener(this);
        only_number_line1_key3.setOnClickListener(this);
        only_number_line2_key1.setOnClickListener(this);
        only_number_line2_key2.setOnClickListener(this);
        only_number_line2_key3.setOnClickListener(this);
        only_number_line3_key1.setOnClickListener(this);
        only_number_line3_key2.setOnClickListener(this);
        only_number_line3_key3.setOnClickListener(this);
        only_number_line4_key1.setOnClickListener(this);
        only_number_line4_key2.setOnClickListener(this);
        only_number_line4_key3.setOnClickListener(this);
        only_number_point.setOnClickListener(this);
    }

    /**
     * Each id must exist in the inflated layout and name a TextView; a missing id leaves its field
     * null and initClick then fails, and a view of another type fails the cast.
     */
    private void initView() {
        only_number_line1_key1 = (TextView) keyboardView.findViewById(R.id.only_number_line1_key1);
        only_number_line1_key2 = (TextView) keyboardView.findViewById(R.id.only_number_line1_key2);
        only_number_line1_key3 = (TextView) keyboardView.findViewById(R.id.only_number_line1_key3);
        only_number_line2_key1 = (TextView) keyboardView.findViewById(R.id.only_number_line2_key1);
        only_number_line2_key2 = (TextView) keyboardView.findViewById(R.id.only_number_line2_key2);
        only_number_line2_key3 = (TextView) keyboardView.findViewById(R.id.only_number_line2_key3);
        only_number_line3_key1 = (TextView) keyboardView.findViewById(R.id.only_number_line3_key1);
        only_number_line3_key2 = (TextView) keyboardView.findViewById(R.id.only_number_line3_key2);
        only_number_line3_key3 = (TextView) keyboardView.findViewById(R.id.only_number_line3_key3);
        only_number_line4_key1 = (TextView) keyboardView.findViewById(R.id.only_number_line4_key1);
        only_number_line4_key2 = (TextView) keyboardView.findViewById(R.id.only_number_line4_key2);
        only_number_line4_key3 = (TextView) keyboardView.findViewById(R.id.only_number_line4_key3);
        only_number_point = (TextView) keyboardView.findViewById(R.id.only_number_point);

        // The empty listener makes the container clickable, so taps falling between keys are
        // consumed here instead of reaching views behind the keyboard.
        keyboardView.findViewById(R.id.all_type_container).setOnClickListener((v) -> {

        });


        // Sized from one key only, so every listed key gets the same size whatever its own height;
        // e.g. a 120 px key gives 120 / 5 * 2 = 48 px text. The listener stays registered, so each
        // later layout pass recomputes it.
        only_number_line1_key1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // key text size follows the key height
                count = only_number_line1_key1.getHeight() / 5 * 2;
                only_number_line1_key1.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                only_number_line1_key2.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                only_number_line1_key3.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                only_number_line2_key1.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                only_number_line2_key2.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                only_number_line2_key3.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                only_number_line3_key1.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                only_number_line3_key2.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                only_number_line3_key3.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                only_number_line4_key1.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                only_number_line4_key2.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                only_number_line4_key3.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The cast holds because within this class only the thirteen key fields are given this
        // listener.
        TextView textView = (TextView) v;
        String text = textView.getText().toString();
        // Matching is on visible label, so 确定 finishes and 删除 deletes; these strings must stay in
        // step with the layout's key text.
        switch (text) {
            case "确定":
                keyboardInputPort.finish();
                break;
            case "删除":
                keyboardInputPort.delete();
                break;
            // Digits, the point key and any other label are typed as their label text.
            default:
                keyboardInputPort.input(textView.getText().toString());
                break;
        }
    }
}
