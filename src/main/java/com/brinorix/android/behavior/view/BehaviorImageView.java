/*
 * An image view that records accepted clicks and consumed long clicks through Behaviors while
 * still delivering them to the caller's listeners. Each listener setter stores the caller's
 * listener and installs the view itself with the superclass, so events are filtered here first.
 * Clicks inside the throttle period after the previous accepted click are discarded; the period
 * and record labels come from the behavior XML attributes, falling back to ThrottleManager's
 * default period. Records are written by a background executor task.
 */
package com.brinorix.android.behavior.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.brinorix.android.behavior.Behaviors;
import com.brinorix.android.behavior.R;
import com.brinorix.android.behavior.ThrottleManager;
import com.brinorix.android.executor.singleton.Executors;

public class BehaviorImageView extends AppCompatImageView implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Throttle window in milliseconds; the comparison below is strictly greater than.
     */
    private int throttle;
    /**
     * Time of the last click that passed the throttle, set before the listener check.
     */
    private long lastClickTime;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private String clickContent;
    private String longClickContent;

    public BehaviorImageView(Context context) {
        super(context);
        init(context, null);
    }

    public BehaviorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BehaviorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All three constructors call this, so throttle is set on every path; labels stay null without
     * attributes.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.behavior);
            if (ta != null) {
                clickContent = ta.getString(R.styleable.behavior_click_content);
                longClickContent = ta.getString(R.styleable.behavior_long_click_content);
                throttle = ta.getInteger(R.styleable.behavior_throttle_period,
                        ThrottleManager.getInstance().getDefaultPeriod());
                // The TypedArray is returned to the framework here and is not touched afterwards.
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
        // Registering this with super sends every click through onClick, where throttling and
        // recording happen.
        super.setOnClickListener(this);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        this.onLongClickListener = l;
        super.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With throttle 400, clicks at 8,000 and 8,300 ms differ by 300, so the second is ignored;
        // a click at 8,500 differs by 500 and passes.
        if ((System.currentTimeMillis() - lastClickTime) > throttle) {
            lastClickTime = System.currentTimeMillis();
            if (onClickListener != null) {
                onClickListener.onClick(v);
                // The caller's listener has already run; the record is written on a background
                // thread.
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
            // Long clicks the listener does not consume are not recorded.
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
