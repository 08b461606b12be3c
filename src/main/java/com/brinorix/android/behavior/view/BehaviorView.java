/*
 * Turns a plain View into a click source whose listeners become delegates behind the view's own
 * onClick and onLongClick. Clicks are gated by a per-view throttle period, and each delivered
 * click, or long click the delegate consumed, queues a Behaviors insert on the background executor
 * along with the matching content string. The content comes from the behavior XML attributes or
 * the setters, and all four constructors run init so the throttle is set before use.
 */
package com.brinorix.android.behavior.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.brinorix.android.behavior.Behaviors;
import com.brinorix.android.behavior.R;
import com.brinorix.android.behavior.ThrottleManager;
import com.brinorix.android.executor.singleton.Executors;

public class BehaviorView extends View implements View.OnClickListener, View.OnLongClickListener {


    /**
     * Time of the last click that got past the throttle, starting at 0, so the very first click is
     * accepted once the clock exceeds the period.
     */
    private long lastClickTime;
    private int throttle;
    private String clickContent;
    private String longClickContent;
    private OnClickListener onClickListener;
    private OnLongClickListener onLongClickListener;

    public BehaviorView(Context context) {
        super(context);
        init(context, null);
    }

    public BehaviorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BehaviorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BehaviorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Without attributes or a typed array, both content strings stay null and the throttle uses
     * ThrottleManager's default period.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.behavior);
            if (typedArray != null) {
                clickContent = typedArray.getString(R.styleable.behavior_click_content);
                longClickContent = typedArray.getString(R.styleable.behavior_long_click_content);
                throttle = typedArray.getInteger(R.styleable.behavior_throttle_period, ThrottleManager.getInstance().getDefaultPeriod());
                typedArray.recycle();
            } else throttle = ThrottleManager.getInstance().getDefaultPeriod();
        } else throttle = ThrottleManager.getInstance().getDefaultPeriod();
    }

    public void setClickContent(String clickContent) {
        this.clickContent = clickContent;
    }

    public void setLongClickContent(String longClickContent) {
        this.longClickContent = longClickContent;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
        // The framework always calls back into this view, which then decides whether l runs.
        super.setOnClickListener(this);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        onLongClickListener = l;
        super.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click is let through only when strictly more than throttle ms have passed; with a
        // period of 300 and the last pass at 2000, clicks up to 2300 are ignored. The timestamp
        // moves even if no delegate exists.
        if (System.currentTimeMillis() - lastClickTime > throttle) {
            lastClickTime = System.currentTimeMillis();
            if (onClickListener != null) {
                onClickListener.onClick(v);
                // The record follows the delegate call and runs through the background executor,
                // not on the click path.
                Executors.getInstance().background(() -> Behaviors.getInstance().insert(BehaviorView.this, "点击", clickContent));
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        if (onLongClickListener != null) {
            result = onLongClickListener.onLongClick(v);
            // Unconsumed long clicks leave no record, and long clicks bypass the throttle.
            if (result)
                Executors.getInstance().background(() -> Behaviors.getInstance().insert(BehaviorView.this, "长按", longClickContent));
        }
        return result;
    }
}
