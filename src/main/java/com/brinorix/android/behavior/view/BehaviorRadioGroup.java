/*
 * A RadioGroup that passes check changes to the caller's listener and then records the checked
 * RadioButton's text through Behaviors on the calling thread.
 */
package com.brinorix.android.behavior.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinorix.android.behavior.Behaviors;

public class BehaviorRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    private OnCheckedChangeListener listener;

    public BehaviorRadioGroup(Context context) {
        super(context);
    }

    public BehaviorRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        // Registering this with super routes every check change through onCheckedChanged below.
        super.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (listener != null) {
            listener.onCheckedChanged(group, checkedId);
        }
        View view = findViewById(checkedId);
        // Recording needs a caller listener and a RadioButton for the id; a cleared group reports
        // -1, which finds no button, so nothing is recorded.
        if (listener != null && view instanceof RadioButton) {
            CharSequence charSequence = ((RadioButton)view).getText();
            Behaviors.getInstance().insert(this, "选择", charSequence.toString());
        }
    }
}
