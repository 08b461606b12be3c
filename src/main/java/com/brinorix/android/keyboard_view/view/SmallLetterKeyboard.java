/*
 * Builds a tappable key panel and routes each tap to a KeyboardInputPort. The constructor inflates
 * a layout and collects the TextView children of four row containers into tvList. It tints each of
 * them gray and registers this object as their click listener. Text size is set later, on every
 * layout pass, to two fifths of line1's height so the keys scale with the row. A click switches on
 * the key's visible label: fixed labels map to a space, delete, finish or a keyboard type change,
 * and any other label is typed as text.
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

public class SmallLetterKeyboard extends BaseKeyboard implements View.OnClickListener{
    private LinearLayout line1;
    private LinearLayout line2;
    private LinearLayout line3;
    private LinearLayout line4;
    private final List<TextView> tvList = new ArrayList<>();
    private int count;
    private final KeyboardInputPort keyboardInputPort;

    public SmallLetterKeyboard(KeyboardInputPort keyboardInputPort){
        this.keyboardInputPort = keyboardInputPort;
        // Inflated with a null parent, so the root has no layout params from a container until
        // whoever receives keyboardView attaches it.
        this.keyboardView = LayoutInflater.from(Activities.getInstance().getContext()).inflate(R.layout.keyboard_view_small_letter_keyboard, null);
        // initView must run before initOnClick, because initOnClick only wires the keys already
        // collected into tvList.
        initView();
        initOnClick();
    }

    private void initOnClick() {
        for(TextView tvItem : tvList){
            tvItem.setOnClickListener(this);
        }
    }

    private void initView(){
        line1 = keyboardView.findViewById(R.id.line1);
        // A click listener makes the container clickable, so taps on gaps between keys are
        // consumed there rather than passed on.
        keyboardView.findViewById(R.id.all_type_container).setOnClickListener(v -> {
            /**NO Operation**/
        });

        // The listener stays registered and fires on each global layout, so text size follows
        // later height changes of the row.
        line1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Integer math divides first: a 100 px row gives 100 / 5 * 2 = 40 px text, while a
                // 99 px row gives 19 * 2 = 38 px.
                count = line1.getHeight() / 5 * 2;
                if (tvList == null) {
                    return;
                }
                for (TextView tvItem : tvList) {
                    tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                }
            }
        });

        // Only TextView children become keys; any other child type gets no tint, listener or
        // resizing.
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
        // The cast holds because this listener is attached only to TextViews taken from tvList.
        TextView textView = (TextView)v;
        // Keys are identified by label text, so editing a label in the layout changes which branch
        // handles it; letters and any unmatched label reach the default branch and are inserted
        // verbatim.
        switch (textView.getText().toString()){
            case "\u82f1":
                keyboardInputPort.input(" ");
                break;
            case "\u2b06":
                // changeType receives a numeric keyboard type; the port decides which panel that
                // number selects.
                keyboardInputPort.changeType(1);
                break;
            case "\u4e2d":
                keyboardInputPort.changeType(5);
                break;
            case "123":
                keyboardInputPort.changeType(4);
                break;
            case "\u5220\u9664":
                keyboardInputPort.delete();
                break;
            case "\u5b8c\u6210":
                keyboardInputPort.finish();
                break;
            default:
                keyboardInputPort.input(textView.getText().toString());
        }
    }
}
