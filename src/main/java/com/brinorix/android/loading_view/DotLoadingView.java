/*
 * Draws twelve dots on a ring inside the largest centered square and pulses their sizes in a wave
 * that travels around it. One ValueAnimator per dot writes a scale into dotScales and invalidates
 * the view, and onDraw reads those scales to size each circle. The animation starts when the view
 * is attached and stops when it is detached; startLoading and stopLoading do the same on demand.
 * The dot color comes from the loadingViewColor attribute, or else from a default color resource.
 */
package com.brinorix.android.loading_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

public class DotLoadingView extends View implements LoadingView {
    private static final long DEFAULT_DURATION = 1200;
    /**
     * Dot diameter as a fraction of the square's side; a 128 px square gives 10 px dots.
     */
    private final float dotWidthRatio = 0.078125f;
    /**
     * Per-dot offsets as fractions of the square's side; index i in both tables is dot i,
     * consecutive dots are neighbors on the ring, and adding the dot radius centers the ring at
     * 0.5.
     */
    private final float[] dotYRelativePosition = {
            0.640625f, 0.78125f, 0.828125f, 0.78125f, 0.640625f,
            0.453125f, 0.28125f, 0.140625f, 0.09375f, 0.140625f,
            0.28125f, 0.453125f
    };
    private final float[] dotXRelativePosition = {
            0.78125f, 0.640625f, 0.453125f, 0.28125f, 0.140625f,
            0.09375f, 0.140625f, 0.28125f, 0.453125f, 0.640625f,
            0.78125f, 0.828125f
    };
    private final ValueAnimator[] dotAnimators = new ValueAnimator[12];
    /**
     * Radius multiplier per dot, written by the animators and read by onDraw; 1.0 is the base
     * size.
     */
    private final float[] dotScales = {
            1.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f
    };
    /**
     * Stays 0 when the one-argument constructor skips getAttrs, and init then uses the default
     * color; a resolved transparent 0 falls back the same way.
     */
    private int color;
    private Paint paint;

    public DotLoadingView(Context context) {
        super(context);
        init(context);
    }

    public DotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
        init(context);
    }

    public DotLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        init(context);
    }

    public DotLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getAttrs(context, attrs);
        init(context);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.loadingView);
        color = typedArray.getColor(R.styleable.loadingView_loadingViewColor, ContextCompat.getColor(context, R.color.loading_view_default_color));
        typedArray.recycle();
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setColor(color != 0 ? color : ContextCompat.getColor(context, R.color.loading_view_default_color));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                System.out.println("onViewAttachedToWindow");
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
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
        // Stops the animators so they no longer invalidate a view that is off the window.
        System.out.println("onDetachedFromWindow");
        stopLoadingAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();

        // A 200x100 view gives a 100 px square with dx 50 and dy 0.
        float contentWidth = Math.min(width, height);
        float dx = width / 2 - contentWidth / 2.0f;
        float dy = height / 2 - contentWidth / 2.0f;
        float dotWidth = contentWidth * dotWidthRatio;
        float radius = dotWidth / 2.0f;
        for (int i = 0; i < 12; i++) {
            float x = dx + radius + contentWidth * dotXRelativePosition[i];
            float y = dy + radius + contentWidth * dotYRelativePosition[i];
            // At the 1.5 peak, a 10 px dot grows to 15 px across.
            float r = dotWidth / 2.0f * dotScales[i];
            canvas.drawCircle(x, y, r, paint);
        }
    }

    private void startLoadingAnimation() {
        // Stopping first makes a repeated start restart the wave from its staggered beginning.
        stopLoadingAnimation();
        for (int i = 0; i < dotAnimators.length; i++) {
            if (null == dotAnimators[i]) {
                // The values are spaced evenly in time, so with a linear interpolator the scale
                // holds at 1.0 for 300 ms, rises to 1.5 over 300 ms, falls back over 300 ms, then
                // holds for 300 ms.
                ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.0f, 1.5f, 1.0f, 1.0f);
                // Dot i starts i/12 of a cycle late, e.g. dot 3 after 300 ms; the delay precedes
                // only the first cycle, so the offsets persist across repeats.
                animator.setStartDelay((long) (i / (float) dotAnimators.length * (float) DEFAULT_DURATION));
                animator.setDuration(DEFAULT_DURATION);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ScaleValueListener(i, this));
                dotAnimators[i] = animator;
            }
        }
        for (ValueAnimator animator : dotAnimators) {
            animator.start();
        }
    }

    private void stopLoadingAnimation() {
        for (int i = 0; i < dotAnimators.length; i++) {
            ValueAnimator valueAnimator = dotAnimators[i];
            if (valueAnimator != null) {
                valueAnimator.cancel();
                valueAnimator.end();
            }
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

    private void updateScaleOfDot(float scale, int index) {
        dotScales[index] = scale;
        invalidate();
    }

    private static class ScaleValueListener implements ValueAnimator.AnimatorUpdateListener {
        private final int index;
        private final DotLoadingView view;

        public ScaleValueListener(int index, DotLoadingView view) {
            this.index = index;
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            view.updateScaleOfDot(((float) animation.getAnimatedValue()), index);
        }
    }

}
