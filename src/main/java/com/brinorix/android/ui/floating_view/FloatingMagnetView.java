/*
 * Moves a view with the finger inside its parent and, on release, animates it to the nearer left
 * or right edge. A gesture that never passes the touch slop goes to the listener as a click.
 * onTouchEvent stores each gesture's start state on down, moves the view from that state on each
 * move, and decides between drag and click on up.
 */
package com.brinorix.android.ui.floating_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A view that follows the finger inside its parent and, when let go, snaps to the nearer side
 * edge. A touch that does not move past the touch slop is a click for the listener.
 */
public class FloatingMagnetView extends FrameLayout {

    private MagnetViewListener magnetViewListener;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Pixels a finger must move before a drag starts; init sets it, and it is 0 until then.
     */
    private int touchSlop;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
    }

    public void setIconImage(int resId) {
    }

    public void setText(String text) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The view's position at the down, to which each move adds the finger's raw-screen
                // offset; raw coordinates stay put while the view itself moves.
                downX = getX();
                downY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once dragging, the gesture stays a drag even if the finger returns near the
                // start.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    View parent = (View) getParent();
                    if (parent != null) {
                        setX(clamp(downX + dx, parent.getWidth() - getWidth()));
                        setY(clamp(downY + dy, parent.getHeight() - getHeight()));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveToEdge();
                } else if (magnetViewListener != null) {
                    magnetViewListener.onClick(this);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Keeps value in 0..max, and at 0 when the view is larger than the parent; with a parent 1080
     * wide and a view 100 wide, max is 980, so -20 gives 0 and 1000 gives 980.
     */
    private static float clamp(float value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    /**
     * Slides to the left or right edge of the parent, whichever is nearer.
     */
    public void moveToEdge() {
        View parent = (View) getParent();
        if (parent != null) {
            float right = parent.getWidth() - getWidth();
            // Compares centres: at x 400 with width 100 the centre is 450, under 540 in a 1080
            // parent, so the view slides to 0; only x changes, over 200 ms.
            animate().x(getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : right).setDuration(200).start();
        }
    }

    void onRemove() {
        if (magnetViewListener != null) {
            magnetViewListener.onRemove(this);
        }
    }
}
