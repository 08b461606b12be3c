/*
 * Builds a symbol key panel whose taps are routed to a KeyboardInputPort. The constructor inflates
 * its layout, gathers the TextView children of four rows into tvList, tints them gray and
 * registers itself as their click listener. Text height is recomputed on each layout of line1 as
 * two fifths of that row's height. onClick switches on the label text: a few labels trigger a
 * space, delete, finish or a panel change, and every other label is typed as text.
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

public class SymbolKeyboard extends BaseKeyboard implements View.OnClickListener {
    private LinearLayout line1;
    private LinearLayout line2;
    private LinearLayout line3;
    private LinearLayout line4;
    private final List<TextView> tvList = new ArrayList<>();
    private int count;
    private final KeyboardInputPort keyboardInputPort;

    public SymbolKeyboard(KeyboardInputPort keyboardInputPort){
        this.keyboardInputPort = keyboardInputPort;
        // A null parent means keyboardView has no container layout params until the caller adds it
        // to a view tree.
        this.keyboardView = LayoutInflater.from(Activities.getInstance().getContext()).inflate(R.layout.keyboard_view_symbol_num_key_board, null);
        initView();
        // Order matters: keys are gathered in initView, and initOnClick only attaches the listener
        // to what tvList holds by then.
        initOnClick();
    }

    private void initOnClick() {
        for(TextView tvItem : tvList){
            tvItem.setOnClickListener(this);
        }
    }

    private void initView() {
        line1 = keyboardView.findViewById(R.id.line1);
        // Registering a listener marks the container clickable, so touches between keys stop
        // there.
        keyboardView.findViewById(R.id.all_type_container).setOnClickListener(v -> {
            /**NO Operation**/
        });

        line1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Division happens before multiplication, so a 120 px row yields 24 * 2 = 48 px
                // and a 124 px row still yields 48 px.
                count = line1.getHeight() / 5 * 2;
                if (tvList == null) {
                    return;
                }
                for (TextView tvItem : tvList) {
                    tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                }
            }
        });

        // Non-TextView children are skipped and so never become keys.
        for(int i=0,length=line1.getChildCount(); i<length; i++){
            if(line1.getChildAt(i) instanceof TextView){
                TextView textView = (TextView)line1.getChildAt(i);
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.keyboard_view_text_gray_color));
                tvList.add(textView);
            }
        }

        line2 = keyboardView.findViewById(R.id.line2);
        for(int i=0,length=line1.getChildCount(); i<length; i++){
            if(line2.getChildAt(i) instanceof TextView){
                TextView textView = (TextView)line2.getChildAt(i);
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.keyboard_view_text_gray_color));
                tvList.add(textView);
            }
        }

        line3 = keyboardView.findViewById(R.id.line3);
        for(int i=0,length=line1.getChildCount(); i<length; i++){
            if(line3.getChildAt(i) instanceof TextView){
                TextView textView = (TextView)line3.getChildAt(i);
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.keyboard_view_text_gray_color));
                tvList.add(textView);
            }
        }

        line4 = keyboardView.findViewById(R.id.line4);
        for(int i=0,length=line1.getChildCount(); i<length; i++){
            if(line4.getChildAt(i) instanceof TextView){
                TextView textView = (TextView)line4.getChildAt(i);
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.keyboard_view_text_gray_color));
                tvList.add(textView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Safe to cast because only tvList entries, all TextViews, are given this listener.
        TextView textView = (TextView) v;
        switch (textView.getText().toString()){
            case "_":
                // The key labelled "_" inputs a space, not an underscore.
                keyboardInputPort.input(" ");
                break;
            case "123":
                // The number passed selects a keyboard type inside the port; this class does not
                // interpret it.
                keyboardInputPort.changeType(4);
                break;
            case "ABC":
                keyboardInputPort.changeType(2);
                break;
            case "#+=":
                // Matching "#+=" here keeps its label out of the default branch, so tapping it
                // inputs nothing.
                break;
            case "\u5220\u9664":
                keyboardInputPort.delete();
                break;
            case "\u5b8c\u6210":
                keyboardInputPort.finish();
                break;
            default:
                // Any label not matched above, such as a digit or symbol, is sent unchanged as
                // text.
                keyboardInputPort.input(textView.getText().toString());
        }
    }
}
