/*
 * Draws an animated on/off toggle: a rounded track whose color fades between two colors, and a
 * round knob that slides between the left and right ends. A tap or setOn(on, true) moves
 * switchStatus into a SWITCHING_TO_ state, starts the color and knob animators together, and
 * schedules a main-thread message after the same 250 ms. Only when that message runs is the state
 * committed to ON or OFF, setSelected updated and the listener told. setOn(on, false) skips all of
 * that: it sets the final state directly and repaints without notifying.
 */
package com.brinorix.android.ui.switch_view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * 切换开关，常用于Setting页面
 */
public class SwitchView extends View {

    /**
     * Fills the track; its color is written by the two background animators and by updateUi.
     */
    private Paint paint;
    private Paint insideButtonPaint;
    /**
     * Gap in pixels between the track edge and the knob, taken from a dimension resource unless
     * the layout overrides it.
     */
    private int margin;
    private SwitchChangeListener listener;
    /**
     * Fade the track color between the two background colors; they are built once in init with
     * fixed endpoints, so each run covers the full range from one color to the other.
     */
    private ValueAnimator onAnimator;
    private ValueAnimator offAnimator;
    /**
     * Slide the knob; they are created on first use and read the view's current width and height
     * through getXTrans.
     */
    private ValueAnimator insideButtonOnAnimator;
    private ValueAnimator insideButtonOffAnimator;
    /**
     * SWITCHING_TO_ values last only from a toggle until the delayed commit message; isOn already
     * treats SWITCHING_TO_ON as on.
     */
    private SwitchStatus switchStatus = SwitchStatus.OFF;
    private int backgroundColor;
    private int selectedBackgroundColor;

    /**
     * Main-looper handler that delivers the delayed commit, so updateSwitchSelectedStatus and the
     * listener callback run on the UI thread.
     */
    private Handler handler;

    /**
     * Milliseconds for every animation and also the delay before the state is committed, so the
     * commit lands at the end of the animation.
     */
    private static final int ANIMATION_DURATION = 250;

    /**
     * Message code used only for the delayed commit; removeMessages with this code drops any
     * pending commit.
     */
    private static final int SWITCH_ON_AND_OFF = 1002;

    /**
     * Knob offset in pixels from its left-most position: 0 when off, getXTrans() when on, and in
     * between while sliding.
     */
    private int insideButtonX;

    public SwitchView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Shared by every constructor: it reads the colors and margin from resources, lets XML
     * attributes override them, then builds the track animators, the handler and the click
     * listener.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        insideButtonPaint = new Paint();
        insideButtonPaint.setStyle(Paint.Style.FILL);
        insideButtonPaint.setAntiAlias(true);

        margin = getResources().getDimensionPixelOffset(R.dimen.switch_view_inside_button_margin);
        backgroundColor = ContextCompat.getColor(context, R.color.switch_view_background_color);
        selectedBackgroundColor = ContextCompat.getColor(context, R.color.switch_view_background_color_selected);
        int insideButtonBackgroundColor = ContextCompat.getColor(context, R.color.switch_view_inside_button_background_color);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchView, defStyleAttr, defStyleRes);
            if (typedArray != null) {
                // Each attribute falls back to the resource value read above when the layout does
                // not set it.
                margin = typedArray.getDimensionPixelOffset(R.styleable.SwitchView_switch_view_inside_button_margin, margin);
                backgroundColor = typedArray.getColor(R.styleable.SwitchView_switch_view_background_color, backgroundColor);
                insideButtonBackgroundColor = typedArray.getColor(R.styleable.SwitchView_switch_view_inside_button_background_color, insideButtonBackgroundColor);
                selectedBackgroundColor = typedArray.getColor(R.styleable.SwitchView_switch_view_background_selected_color, selectedBackgroundColor);
                typedArray.recycle();
            }
        }

        // ArgbEvaluator interpolates each color channel, so the track fades through blended colors
        // instead of jumping.
        onAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), backgroundColor, selectedBackgroundColor).setDuration(ANIMATION_DURATION);
        onAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                paint.setColor(color);
                invalidate();
            }
        });

        offAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), selectedBackgroundColor, backgroundColor).setDuration(ANIMATION_DURATION);
        offAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                paint.setColor(color);
                invalidate();
            }
        });

        // The initial paint matches the OFF state, which fits insideButtonX's default of 0.
        paint.setColor(backgroundColor);
        insideButtonPaint.setColor(insideButtonBackgroundColor);

        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SWITCH_ON_AND_OFF) {
                    updateSwitchSelectedStatus();
                }
            }
        };

        // Every tap reverses direction, even in the middle of an animation.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSwitchView();
            }
        });
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The track is two end circles of radius height/2 joined by a rectangle; for example,
        // width 100 and height 40 give circles centred at x 20 and x 80 and a rectangle from 20 to
        // 80.
        int height = getHeight();
        int width = getWidth();

        int r = height / 2;
        canvas.drawCircle(r, r, r, paint);
        canvas.drawCircle(width - r, r, r, paint);
        canvas.drawRect(r, 0, width - r, height, paint);

        int insideButtonR = r - margin;
        // Knob centre x = insideButtonX + margin + knob radius. With height 40 and margin 4 the
        // radius is 16, so off (x 0) centres at 20 and on (x 60 for width 100) centres at 80.
        canvas.drawCircle(insideButtonX + margin + insideButtonR, insideButtonR + margin, insideButtonR, insideButtonPaint);
    }

    /**
     * 设置开关切换监听
     * @param listener 监听
     */
    public void setOnSwitchChangeListener(SwitchChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置当前是否是打开状态
     * @param on true-打开状态
     * @param anim 是否显示动画，true-有动画，false-无动画
     */
    public void setOn(boolean on, boolean anim) {
        // Compares only with the settled states, so a call made while switching is never skipped;
        // for example, setOn(true) during SWITCHING_TO_ON still proceeds.
        if ((on && switchStatus == SwitchStatus.ON)
                || (!on && switchStatus == SwitchStatus.OFF))
            return;

        // The animated path goes through the same start-and-commit route as a tap, so the listener
        // is notified 250 ms later.
        if (anim) {
            if (on) {
                switchStatus = SwitchStatus.SWITCHING_TO_ON;
            } else {
                switchStatus = SwitchStatus.SWITCHING_TO_OFF;
            }
            updateAnimation();
        } else {
            // Stops any running slide and drops the pending commit so neither can overwrite the
            // state set here; this path neither calls the listener nor changes setSelected.
            cancelAnimations();
            handler.removeMessages(SWITCH_ON_AND_OFF);
            if (on) {
                switchStatus = SwitchStatus.ON;
            } else {
                switchStatus = SwitchStatus.OFF;
            }
            // The repaint is posted to the view's queue instead of being run now; updateUi reads
            // getWidth and getHeight through getXTrans.
            post(new Runnable() {
                @Override
                public void run() {
                    updateUi();
                }
            });
        }
    }

    /**
     * 是否是打开状态
     * @return true-打开状态
     */
    public boolean isOn() {
        // Reports the target state, so it flips as soon as a toggle starts rather than when the
        // commit runs.
        return (switchStatus == SwitchStatus.ON || switchStatus == SwitchStatus.SWITCHING_TO_ON);
    }

    /**
     * 设置当前是否是打开状态
     * @param on true-打开状态
     */
    public void setOn(boolean on) {
        setOn(on, false);
    }

    /**
     * 启动关闭动画
     */
    private void startOffAnimation() {
        // Cancelling first stops the opposing animators from still writing the paint color and
        // insideButtonX.
        cancelAnimations();
        startBackgroundOffAnimation();
        startInsideButtonOffAnimation();
    }

    /**
     * 启动打开动画
     */
    private void startOnAnimation() {
        cancelAnimations();
        startBackgroundOnAnimation();
        startInsideButtonOnAnimation();
    }

    /**
     * The knob animators stay null until the first toggle creates them, hence the null checks.
     */
    private void cancelAnimations() {
        onAnimator.cancel();
        offAnimator.cancel();
        if (insideButtonOnAnimator != null) {
            insideButtonOnAnimator.cancel();
        }
        if (insideButtonOffAnimator != null) {
            insideButtonOffAnimator.cancel();
        }
    }

    /**
     * 启动内部按钮关闭动画
     */
    private void startInsideButtonOffAnimation() {
        getInsideButtonOffAnimator().start();
    }

    /**
     * 启动内部按钮打开动画
     */
    private void startInsideButtonOnAnimation() {
        getInsideButtonOnAnimator().start();
    }

    /**
     * 启动背景关闭动画
     */
    private void startBackgroundOffAnimation() {
        offAnimator.start();
    }

    /**
     * 启动背景打开动画
     */
    private void startBackgroundOnAnimation() {
        onAnimator.start();
    }

    /**
     * 获取 on/off 的距离
     * @return 距离
     */
    private float getXTrans() {
        // Track width minus the knob diameter (height - 2*margin) minus both margins, which
        // simplifies to width - height; a 100 x 40 view gives 60.
        return getWidth() - (getHeight() - margin * 2.0f) - margin * 2.0f;
    }

    /**
     * 获取 on 按钮动画
     */
    private ValueAnimator getInsideButtonOnAnimator() {
        // Built on first use; the start and end values are refreshed from the current position and
        // size on every call. The off animator behaves the same way.
        if (insideButtonOnAnimator == null) {
            insideButtonOnAnimator = ValueAnimator.ofInt(0 , (int)(getXTrans()));
            insideButtonOnAnimator.setDuration(ANIMATION_DURATION);
            insideButtonOnAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            insideButtonOnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    insideButtonX = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        insideButtonOnAnimator.setIntValues(insideButtonX, (int) getXTrans());
        return insideButtonOnAnimator;
    }

    /**
     * 获取 off 按钮动画
     */
    private ValueAnimator getInsideButtonOffAnimator() {
        if (insideButtonOffAnimator == null) {
            insideButtonOffAnimator = ValueAnimator.ofInt((int)(getXTrans()), 0);
            insideButtonOffAnimator.setDuration(ANIMATION_DURATION);
            insideButtonOffAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            insideButtonOffAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    insideButtonX = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        insideButtonOffAnimator.setIntValues(insideButtonX, 0);
        return insideButtonOffAnimator;
    }

    /**
     * 动画结束后确定开关状态并通知监听
     */
    private void updateSwitchSelectedStatus() {
        // Runs from the handler message. ON and OFF share a branch with their switching states, so
        // each branch settles the state, sets selection and calls the listener.
        switch (switchStatus) {
            case ON:
            case SWITCHING_TO_ON:
                switchStatus = SwitchStatus.ON;
                setSelected(true);
                if (listener != null) {
                    listener.switchChanged(true);
                }
                break;

            case OFF:
            case SWITCHING_TO_OFF:
                switchStatus = SwitchStatus.OFF;
                setSelected(false);
                if (listener != null) {
                    listener.switchChanged(false);
                }
                break;
        }
    }

    /**
     * 切换开关状态
     */
    private void toggleSwitchView() {
        // Two quick taps go OFF, then SWITCHING_TO_ON, then SWITCHING_TO_OFF; the second
        // updateAnimation reschedules the commit, so the listener runs once, 250 ms after the last
        // tap, with the final direction.
        switch (switchStatus) {
            case SWITCHING_TO_ON:
            case ON:
                switchStatus = SwitchStatus.SWITCHING_TO_OFF;
                break;

            case SWITCHING_TO_OFF:
            case OFF:
                switchStatus = SwitchStatus.SWITCHING_TO_ON;
                break;
        }
        updateAnimation();
    }

    /**
     * 设置动画
     */
    private void updateAnimation() {
        // Starts the animation pair for the target direction, then restarts the commit timer.
        switch (switchStatus) {
            case SWITCHING_TO_ON:
                startOnAnimation();
                break;

            case SWITCHING_TO_OFF:
                startOffAnimation();
                break;
        }
        updateHandler();
    }

    /**
     * 按当前状态刷新界面
     */
    private void updateUi() {
        // Only the settled states are handled; setOn without animation has already set ON or OFF
        // before this runs.
        switch (switchStatus) {
            case ON:
                insideButtonX = (int) getXTrans();
                paint.setColor(selectedBackgroundColor);
                break;

            case OFF:
                insideButtonX = 0;
                paint.setColor(backgroundColor);
                break;
        }
        invalidate();
    }

    private void updateHandler() {
        // Replaces any pending commit so at most one is queued, timed from the most recent change.
        if (handler.hasMessages(SWITCH_ON_AND_OFF)) {
            handler.removeMessages(SWITCH_ON_AND_OFF);
        }
        handler.sendEmptyMessageDelayed(SWITCH_ON_AND_OFF, ANIMATION_DURATION);
    }
}
