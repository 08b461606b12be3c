/*
 * A FrameLayout that intercepts its own click and long-click listeners so that interactions are
 * recorded through Behaviors as well as delivered. The setters save the caller's listener and
 * register the layout with the superclass, so onClick and onLongClick here decide what is
 * forwarded and what is recorded. Clicks closer together than the throttle period are dropped
 * entirely; the period and record labels come from the behavior XML attributes or from
 * ThrottleManager's default period. Each record is written on a background executor.
 */
package com.brinorix.android.behavior.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brinorix.android.behavior.Behaviors;
import com.brinorix.android.behavior.R;
import com.brinorix.android.behavior.ThrottleManager;
import com.brinorix.android.executor.singleton.Executors;

public class BehaviorFrameLayout extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Milliseconds that must pass, strictly, between two accepted clicks.
     */
    private int throttle;
    /**
     * Starts at 0 and holds the time of the most recent click that passed the throttle.
     */
    private long lastClickTime;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private String clickContent;
    private String longClickContent;

    public BehaviorFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public BehaviorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BehaviorFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BehaviorFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Labels are read only from XML here; setClickContent and setLongClickContent can replace them
     * later.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.behavior);
            if (ta != null) {
                clickContent = ta.getString(R.styleable.behavior_click_content);
                longClickContent = ta.getString(R.styleable.behavior_long_click_content);
                throttle = ta.getInteger(R.styleable.behavior_throttle_period,
                        ThrottleManager.getInstance().getDefaultPeriod());
                // Recycling releases the TypedArray for reuse, so it happens once all values are
                // read.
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
        // The layout becomes the listener the framework calls; the caller's listener is invoked
        // from onClick.
        super.setOnClickListener(this);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        this.onLongClickListener = l;
        super.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Example with throttle 1,000: clicks at 20,000 and 20,900 ms give a gap of 900, so the
        // second is dropped; a click at 21,100 gives 1,100 and is accepted.
        if ((System.currentTimeMillis() - lastClickTime) > throttle) {
            lastClickTime = System.currentTimeMillis();
            if (onClickListener != null) {
                onClickListener.onClick(v);
                // Recording runs after the caller's listener, on a background thread, so a slow
                // write does not delay the click.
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
            // A long click is recorded only when the caller's listener returns true.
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
