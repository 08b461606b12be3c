/*
 * A button that wraps the caller's click and long-click listeners so that accepted interactions
 * are also recorded through Behaviors. The overridden setters keep the caller's listener in a
 * field and register the button itself with the superclass, so events reach onClick or onLongClick
 * here first. Clicks are throttled by a period from the behavior XML attributes or
 * ThrottleManager's default. Records are written on a background executor after the caller's
 * listener returns.
 */
package com.brinorix.android.behavior.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.brinorix.android.behavior.Behaviors;
import com.brinorix.android.behavior.R;
import com.brinorix.android.behavior.ThrottleManager;
import com.brinorix.android.executor.singleton.Executors;

public class BehaviorButton extends AppCompatButton implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Minimum gap in milliseconds between accepted clicks; long clicks are not throttled.
     */
    private long throttle;
    /**
     * Time of the last accepted click, updated even when no click listener is set.
     */
    private long lastClickTime;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private String clickContent;
    private String longClickContent;

    public BehaviorButton(Context context) {
        super(context);
        init(context, null);
    }

    public BehaviorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BehaviorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.behavior);
            if (ta != null) {
                clickContent = ta.getString(R.styleable.behavior_click_content);
                longClickContent = ta.getString(R.styleable.behavior_long_click_content);
                throttle = ta.getInteger(R.styleable.behavior_throttle_period,
                        ThrottleManager.getInstance().getDefaultPeriod());
                // recycle hands the TypedArray back for reuse, so every attribute read has to come
                // before it.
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
        super.setOnClickListener(this);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        this.onLongClickListener = l;
        super.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With throttle 500 and a last accepted click at 10,000 ms, a click at 10,400 gives 400,
        // not above 500, and is dropped; one at 10,600 passes and becomes lastClickTime.
        if ((System.currentTimeMillis() - lastClickTime) > throttle) {
            lastClickTime = System.currentTimeMillis();
            if (onClickListener != null) {
                onClickListener.onClick(v);
                // The lambda reads clickContent when the background task runs, not at the moment
                // of the click.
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
            // Only long clicks the caller's listener consumes are recorded, and its result is
            // returned unchanged.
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
