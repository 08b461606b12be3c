/*
 * Provides a full-size blurred background piece whose view is a RealtimeBlurView rather than an
 * inflated layout. createView builds the blur view and makes a tap on it call the owning box's
 * onClickBackground, when a box is set. Which root view the blur view receives depends on whether
 * an activity is available and on where this piece's root box stands in the Boxes list.
 */
package com.brinorix.android.block.gui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.blur_view.RealtimeBlurView;

import java.util.concurrent.atomic.AtomicInteger;

public class BlurGuiPiece extends GuiPiece {
    private final AtomicInteger counter;
    //只在打开页面的根view使用这个变量
    private View rootView;

    /**
     * Static, so the lock is shared by all instances and background views are built one at a time.
     */
    private static final Object signal = new Object();

    public BlurGuiPiece(AtomicInteger counter) {
        this.counter = counter;
    }

    public BlurGuiPiece(AtomicInteger counter, View rootView) {
        this.counter = counter;
        this.rootView = rootView;
    }

    @Override
    public int layout() {
        // Returning 0 would make the base createView inflate nothing; this class overrides
        // createView instead.
        return 0;
    }

    @Override
    public View createView(ViewGroup parent, Context context) {
        View backgroundView = generateBackgroundView(context);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Box box = getBox();
                if (box != null) {
                    box.onClickBackground();
                }
            }
        });
        return backgroundView;
    }

    public View generateBackgroundView(Context context) {
        View backgroundView;
        synchronized (signal) {

            if (Activities.getInstance().getActivity() != null) {
                Box box = getRootBox();
                // With an activity present, rootView is passed only when the root box sits past
                // index 0 in Boxes; e.g. index 0 passes null and index 2 passes rootView. Without
                // an activity, rootView is always passed.
                if (box != null && Boxes.getInstance().indexOf(box) > 0) {
                    backgroundView = new RealtimeBlurView(context, null, counter, rootView);
                } else {
                    backgroundView = new RealtimeBlurView(context, null, counter, null);
                }
            } else {
                backgroundView = new RealtimeBlurView(context, null, counter, rootView);
            }
            ((RealtimeBlurView) backgroundView).setBlurRadius(25);
            ((RealtimeBlurView) backgroundView).setSamplingFactor(2);
            ((RealtimeBlurView) backgroundView).setOverlayColor(Color.parseColor("#33000000"));
            // Fills the parent in both directions.
            backgroundView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return backgroundView;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
