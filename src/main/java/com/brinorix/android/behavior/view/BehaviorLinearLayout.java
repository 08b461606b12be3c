/*
 * A LinearLayout that forwards its click and long-click events to the caller and records the
 * accepted ones through Behaviors. The overridden setters keep the caller's listener and register
 * the layout as the superclass listener, so every event is filtered by onClick and onLongClick
 * here. Clicks that come no later than the throttle period after the last accepted click are
 * dropped; the period and the record labels come from the behavior XML attributes, with
 * ThrottleManager's default period as fallback. Records are written on a background executor.
 */
package com.brinorix.android.behavior.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brinorix.android.behavior.Behaviors;
import com.brinorix.android.behavior.R;
import com.brinorix.android.behavior.ThrottleManager;
import com.brinorix.android.executor.singleton.Executors;

public class BehaviorLinearLayout extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Throttle period in milliseconds for clicks only.
     */
    private int throttle;
    /**
     * Epoch milliseconds of the last click accepted by the throttle.
     */
    private long lastClickTime;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private String clickContent;
    private String longClickContent;

    public BehaviorLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public BehaviorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BehaviorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BehaviorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Shared by every constructor; throttle always receives a value, while the labels stay null
     * when no XML attributes are given.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.behavior);
            if (ta != null) {
                clickContent = ta.getString(R.styleable.behavior_click_content);
                longClickContent = ta.getString(R.styleable.behavior_long_click_content);
                throttle = ta.getInteger(R.styleable.behavior_throttle_period,
                        ThrottleManager.getInstance().getDefaultPeriod());
                // The TypedArray is released for reuse once all three attributes have been read.
                ta.recycle();
            } else {
                throttle = ThrottleManager.getInstance().getDefaultPeriod();
            }
        } else {
            throttle = ThrottleManager.getInstance().getDefaultPeriod();
        }
    }

    public void setClickContent(String clickContent) {
        this.clickContent = clickContent;
    }

    public void setLongClickContent(String longClickContent) {
        this.longClickContent = longClickContent;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
        // The layout itself becomes the framework's listener so that onClick below can throttle
        // and record.
        super.setOnClickListener(this);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        this.onLongClickListener = l;
        super.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With throttle 250, a click 200 ms after the last accepted one is dropped; one 300 ms
        // after passes and resets lastClickTime.
        if ((System.currentTimeMillis() - lastClickTime) > throttle) {
            lastClickTime = System.currentTimeMillis();
            if (onClickListener != null) {
                onClickListener.onClick(v);
                // Queued after the caller's listener returns, on a background thread.
                Executors.getInstance().background(()-> {
                    Behaviors.getInstance().insert(this, "点击", clickContent);
                });
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onLongClickListener != null) {
            boolean isConsume = onLongClickListener.onLongClick(v);
            // Only consumed long clicks are recorded; the listener's result goes back to the
            // framework as is.
            if (isConsume) {
                Executors.getInstance().background(()-> {
                    Behaviors.getInstance().insert(this, "长按", longClickContent);
                });
            }
            return isConsume;
        }
        return false;
    }
}
