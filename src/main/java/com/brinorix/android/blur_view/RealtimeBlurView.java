/*
 * Works as a loop of three steps. Attaching registers a pre-draw listener on the root. Each
 * pre-draw while the view is shown captures the root into bitmapToBlur and blurs it into
 * blurredBitmap. onDraw then stretches blurredBitmap over the view under the overlay colour.
 * Changing the radius or the factor drops both bitmaps, so the next capture allocates and prepares
 * them again; detaching removes the listener and drops them too.
 */
package com.brinorix.android.blur_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows a blurred copy of what lies behind it (the window's views, or the given root view), with
 * an overlay colour on top. Before each frame it draws the root into a small bitmap, scaled down by
 * the sampling factor, and blurs that. The shared counter is above zero while some blur view is
 * capturing, so that no blur view draws itself into a capture. Where the blur can't be prepared,
 * only the overlay colour shows.
 */
public class RealtimeBlurView extends View {

    /**
     * Shared by the blur views built with the same counter; while any of them captures, the others
     * skip both capture and draw.
     */
    private final AtomicInteger renderingCounter;
    private final View fixedRootView;
    private final BlurImpl blurImpl = new AndroidStockBlurImpl();
    /**
     * Bitmap filtering smooths the small blurred bitmap as onDraw scales it up.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private float blurRadius = 10;
    /**
     * Divides the view size to get the bitmap size, and the radius to get the blur radius.
     * Example: a 400 by 200 view with the default 4 gives a 100 by 50 bitmap and a radius of 10 /
     * 4 = 2.5.
     */
    private float samplingFactor = 4;
    private int overlayColor;
    private View decorView;
    private Bitmap bitmapToBlur;
    private Bitmap blurredBitmap;
    private boolean blurReady;
    private boolean capturing;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (isShown()) {
                capture();
            }
            // Returning true lets the frame go on; the capture only refreshes the bitmap ahead of
            // it.
            return true;
        }
    };

    public RealtimeBlurView(Context context, AttributeSet attrs, AtomicInteger renderingCounter, View rootView) {
        super(context, attrs);
        this.renderingCounter = renderingCounter;
        this.fixedRootView = rootView;
    }

    public void setBlurRadius(float radius) {
        blurRadius = radius;
        releaseBlur();
    }

    public void setSamplingFactor(float factor) {
        // Factors below 1 become 1, so the bitmap is never larger than the view.
        samplingFactor = Math.max(1, factor);
        releaseBlur();
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        // Only a redraw is needed, because the bitmaps don't depend on the colour.
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a given root, the top of this view's hierarchy is captured.
        decorView = fixedRootView != null ? fixedRootView : getRootView();
        decorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            decorView = null;
        }
        releaseBlur();
        super.onDetachedFromWindow();
    }

    private void releaseBlur() {
        blurImpl.release();
        bitmapToBlur = null;
        blurredBitmap = null;
        blurReady = false;
    }

    private void capture() {
        // At least 1 pixel each way, so a view narrower than the factor still gets a bitmap.
        int width = Math.max(1, (int) (getWidth() / samplingFactor));
        int height = Math.max(1, (int) (getHeight() / samplingFactor));
        if (decorView == null || getWidth() == 0 || renderingCounter.get() > 0) {
            return;
        }
        boolean created = false;
        if (bitmapToBlur == null || bitmapToBlur.getWidth() != width || bitmapToBlur.getHeight() != height) {
            releaseBlur();
            bitmapToBlur = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            blurredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            try {
                // The radius is capped at 25. Example: radius 200 with factor 4 gives 50, so 25 is
                // passed.
                blurReady = blurImpl.prepare(getContext(), bitmapToBlur, Math.min(25, blurRadius / samplingFactor));
            } catch (RuntimeException | LinkageError e) {
                // blurReady stays false until a size change or a setter makes the next capture
                // allocate and prepare again; until then onDraw shows only the overlay.
                blurReady = false;
            }
            created = true;
        }
        if (!blurReady) {
            return;
        }
        int[] decorLocation = new int[2];
        int[] location = new int[2];
        decorView.getLocationOnScreen(decorLocation);
        getLocationOnScreen(location);
        Canvas canvas = new Canvas(bitmapToBlur);
        // Scale comes first, then translate, so the offset is given in view pixels and shrinks
        // with the rest. Example: with the root at (0, 0) and this view at (40, 100), the root is
        // shifted by (-40, -100), so the view's corner lands on the bitmap's origin.
        canvas.scale(1 / samplingFactor, 1 / samplingFactor);
        canvas.translate(decorLocation[0] - location[0], decorLocation[1] - location[1]);
        // Cleared so that no part of the last frame remains where the root draws nothing.
        bitmapToBlur.eraseColor(0);
        // Raised around the draw so that this view, and every view sharing the counter, leaves
        // itself out of the capture. It is lowered in finally, so a draw that throws can't leave
        // it raised.
        renderingCounter.incrementAndGet();
        capturing = true;
        try {
            decorView.draw(canvas);
        } finally {
            capturing = false;
            renderingCounter.decrementAndGet();
        }
        blurImpl.blur(bitmapToBlur, blurredBitmap);
        if (created) {
            // A freshly allocated bitmap needs a redraw before onDraw can show it.
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing || renderingCounter.get() > 0) {
            // Being drawn into a capture: leave this view out of it.
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurReady && blurredBitmap != null) {
            // The whole small bitmap is stretched over the whole view.
            srcRect.set(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight());
            dstRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurredBitmap, srcRect, dstRect, paint);
        }
        // Drawn last and always: over the blur, or alone when the blur isn't ready.
        canvas.drawColor(overlayColor);
    }
}
