/*
 * Inflates a four-row keyboard layout, gathers the TextView keys of every row into tvList and
 * makes this object the click listener of each. A global layout listener on the first row resizes
 * all gathered keys on each layout pass, so labels scale with the row height. Taps are dispatched
 * by the key's label text to the KeyboardInputPort: a few labels switch keyboard type, finish or
 * delete, and any other label is sent as input text.
 */
package com.brinorix.android.keyboard_view.view;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.keyboard_view.R;
import com.brinorix.android.keyboard_view.keyboard.KeyboardInputPort;

import java.util.ArrayList;
import java.util.List;

public class BigLetterKeyboard extends BaseKeyboard implements View.OnClickListener {
    private LinearLayout line1;
    private LinearLayout line2;
    private LinearLayout line3;
    private LinearLayout line4;
    /**
     * Last computed key text size in pixels; zero until the first layout pass sets it.
     */
    private int count;

    /**
     * Keys that get the shared click listener and the size update; initView fills it, so
     * initOnClick must run after initView or no key would react to taps.
     */
    private final List<TextView> tvList = new ArrayList<TextView>();
    private final KeyboardInputPort keyboardInputPort;

    public BigLetterKeyboard(final KeyboardInputPort keyboardInputPort) {
        this.keyboardInputPort = keyboardInputPort;
        // Inflated with no parent, so nothing is laid out until the host attaches the view; the
        // layout listener cannot fire during construction.
        this.keyboardView = LayoutInflater.from(Activities.getInstance().getContext()).inflate(R.layout.keyboard_view_big_letter_keyboard, null);
        initView();
        initOnClick();
    }

    private void initOnClick() {
        for (TextView textView : tvList) {
            textView.setOnClickListener(this);
        }
    }

    private void initView() {
        line1 = (LinearLayout) keyboardView.findViewById(R.id.line1);

        // An empty listener still makes the container clickable, so taps landing between keys are
        // consumed here rather than passing to views behind the keyboard.
        keyboardView.findViewById(R.id.all_type_container).setOnClickListener((v) -> {

        });

        // Runs on every layout pass, not once, so sizes follow later height changes; integer
        // division floors first, e.g. a 103 px row gives 103 / 5 = 20, then 20 * 2 = 40 px.
        line1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // key text size follows the row height
                count = line1.getHeight() / 5 * 2;
                if (tvList == null) {
                    return;
                }
                for (TextView textView : tvList) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                }
            }
        });

        // Only TextView children become keys; any other child is skipped, so it gets neither a
        // listener nor a size.
        int childCount = line1.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (line1.getChildAt(i) instanceof TextView) {
                TextView item = (TextView) line1.getChildAt(i);
                item.setTextColor(item.getContext().getResources().getColor(R.color.keyboard_view_text_gray_color));
                tvList.add(item);
            }

        }
        line2 = (LinearLayout) keyboardView.findViewById(R.id.line2);
        childCount = line1.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (line2.getChildAt(i) instanceof TextView) {
                TextView item = (TextView) line2.getChildAt(i);
                item.setTextColor(item.getContext().getResources().getColor(R.color.keyboard_view_text_gray_color));
                tvList.add(item);
            }

        }
        line3 = (LinearLayout) keyboardView.findViewById(R.id.line3);
        childCount = line1.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (line3.getChildAt(i) instanceof TextView) {
                TextView item = (TextView) line3.getChildAt(i);
                item.setTextColor(item.getContext().getResources().getColor(R.color.keyboard_view_text_gray_color));
                tvList.add(item);
            }

        }
        line4 = (LinearLayout) keyboardView.findViewById(R.id.line4);
        childCount = line1.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (line4.getChildAt(i) instanceof TextView) {
                TextView item = (TextView) line4.getChildAt(i);
                item.setTextColor(item.getContext().getResources().getColor(R.color.keyboard_view_text_gray_color));
                tvList.add(item);
            }

        }
    }


    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        String text = textView.getText().toString();
        // Keys are told apart by visible label, so renaming a label in the layout sends that key
        // to the default branch, where it types its label.
        switch (text) {
            case "123":
                keyboardInputPort.changeType(4);
                break;
            case "完成":
                keyboardInputPort.finish();
                break;
            case "⬆":
                keyboardInputPort.changeType(2);
                break;
            case "删除":
                keyboardInputPort.delete();
                break;
            case "中":
                keyboardInputPort.changeType(5);
                break;
            // The key labelled 英 types a single space instead of switching type.
            case "英":
                keyboardInputPort.input(" ");
                break;
            // Any unmatched label, letters included, is typed as it stands.
            default:
                keyboardInputPort.input(textView.getText().toString());
                break;
        }
    }
}
