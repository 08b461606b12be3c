/*
 * Draws eight dots on a circle sized to the view's shorter side and spins each one a full turn
 * with its own repeating ValueAnimator. Each animator's listener stores its dot's angle offset in
 * a shared array and invalidates the view, and onDraw reads that array to place the dots.
 * Animation runs while the view is attached to a window, and startLoading and stopLoading use the
 * same start and stop paths.
 */
package com.brinorix.android.loading_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

public class DotRotateLoadingView extends View implements LoadingView {

    private static final long DEFAULT_DURATION = 1200L;
    /**
     * Start delay step in milliseconds: dot i waits (i + 1) * 36 ms, so the eight dots start 36,
     * 72 and so on up to 288 ms after startLoadingAnimation.
     */
    public static final double DELAY_STEP = 36;
    private static final double START_ANGLE = 135;
    private static final double ANGLE_STEP = -360 / 28.0;
    private static final double END_ANGLE = 45;

    /**
     * Resting angles in degrees, in the unit-circle sense used by onDraw, spaced 360/28 degrees
     * apart from 135 to 225, so at rest the dots form an arc across the left side of the ring.
     */
    private final double[] dotStartAngle = {
            135.0,
            147.85714285714286,
            160.71428571428572,
            173.57142857142856,
            186.42857142857144,
            199.28571428571428,
            212.14285714285714,
            225.0

    };
    private final ValueAnimator[] dotAnimators = new ValueAnimator[8];
    /**
     * Animated offset in degrees per dot, written by the animator listeners and added to
     * dotStartAngle in onDraw; index i belongs to dot i.
     */
    private final float[] dotAngleChanges = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final float dotWidthRatio = 0.078125F;
    private int color_2;
    private Paint paint;

    public DotRotateLoadingView(Context context) {
        super(context);
        init(context);
    }

    public DotRotateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
        init(context);
    }

    public DotRotateLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        init(context);
    }

    public DotRotateLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getAttrs(context, attrs);
        init(context);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.loadingView);
        this.color_2 = typedArray.getColor(R.styleable.loadingView_loadingViewColor,
                ContextCompat.getColor(context, R.color.loading_view_default_color));
        typedArray.recycle();
    }

    private void init(Context context) {
        paint = new Paint();
        // The one-argument constructor never reads attributes, so color_2 stays 0 and the default
        // colour is used; a configured colour of 0 (fully transparent) also falls back to the
        // default.
        paint.setColor(color_2 == 0 ? ContextCompat.getColor(context, R.color.loading_view_default_color) : color_2);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        this.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                System.out.println("onViewAttachedToWindow");
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                System.out.println("onViewDetachedFromWindow");
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoadingAnimation();
        System.out.println("onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        System.out.println("onDetachedFromWindow");
        // Stopping before super detaches the view keeps the infinitely repeating animators from
        // calling invalidate on a view that is no longer in a window.
        stopLoadingAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = this.getWidth();
        float h = this.getHeight();
        float m = Math.min(w, h);
        float dotWidth = dotWidthRatio * m;
        // Example: a 256 x 300 view gives m = 256, dotWidth = 20, outerRadius = 118 and dotRadius
        // = 10; since outerRadius + dotRadius = m / 2, the dots just touch the edges of the
        // shorter side.
        float outerRadius = (m - dotWidth) / 2;
        float outerPointX = w / 2 - outerRadius;
        float outerPointY = h / 2 - outerRadius;
        float dotRadius = dotWidth / 2;
        for (int i = 0; i < 8; i++) {
            double radian = Math.toRadians(this.dotStartAngle[i] + this.dotAngleChanges[i]);
            double dotCenterPointX = outerRadius * Math.cos(radian) + outerRadius;
            // Y is subtracted because canvas Y grows downward, so growing angles move
            // counter-clockwise on screen and the animators' 0 to -360 range turns each dot
            // clockwise.
            double dotCenterPointY = outerRadius - outerRadius * Math.sin(radian);
            canvas.drawCircle((float) dotCenterPointX + outerPointX, (float) dotCenterPointY + outerPointY, dotRadius, this.paint);
        }
    }

    private void startLoadingAnimation() {
        // Cancels any running animators first so each one begins again from 0 with its start
        // delay; the null check below builds each animator only on the first call and reuses it
        // after that.
        stopLoadingAnimation();
        for (int i = 0; i < this.dotAnimators.length; i++) {
            if (this.dotAnimators[i] == null) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, -360);
                valueAnimator.setStartDelay((long) ((i + 1) * DELAY_STEP));
                valueAnimator.setDuration(DEFAULT_DURATION);
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.setRepeatMode(ValueAnimator.RESTART);
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                valueAnimator.addUpdateListener(new AngleValueListener(i, this));
                this.dotAnimators[i] = valueAnimator;
            }
        }
        for (ValueAnimator animator : dotAnimators) {
            animator.start();
        }
    }

    private void stopLoadingAnimation() {
        for (int i = 0; i < this.dotAnimators.length; i++) {
            ValueAnimator animator = this.dotAnimators[i];
            if (animator != null) {
                animator.cancel();
                animator.end();
            }
        }
    }

    /**
     * Called on every animator update: stores the dot's offset and schedules a redraw, so onDraw
     * sees every dot's latest angle.
     */
    private void updateScaleOfDot(float newAngle, int index) {
        this.dotAngleChanges[index] = newAngle;
        invalidate();
    }

    private static class AngleValueListener implements ValueAnimator.AnimatorUpdateListener {

        private final int index;
        private final DotRotateLoadingView view;

        public AngleValueListener(int index, DotRotateLoadingView view) {
            this.index = index;
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float dotScanRatio = (float) animation.getAnimatedValue();
            this.view.updateScaleOfDot(dotScanRatio, index);
        }
    }

    @Override
    public void stopLoading() {
        stopLoadingAnimation();
    }

    @Override
    public void startLoading() {
        startLoadingAnimation();
    }
}
