/*
 * A piece with no layout resource whose view is a full-size live blur overlay. Clicking the
 * overlay forwards to the owning box's background-click handling.
 */
package com.syvotro.android.block.gui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.github.mmin18.widget.RealtimeBlurView;
import com.syvotro.android.block.Box;

import java.util.concurrent.atomic.AtomicInteger;

public class BlurGuiPiece extends GuiPiece {

    private AtomicInteger counter;
    private View rootView;

    public BlurGuiPiece(AtomicInteger atomicInteger) {
        counter = atomicInteger;
    }

    public BlurGuiPiece(AtomicInteger atomicInteger, View rootView) {
        counter = atomicInteger;
        this.rootView = rootView;
    }

    @Override
    public View createView(ViewGroup parent, Context context) {
        // Layout inflation is bypassed here, so the 0 returned by layout() is never used to
        // inflate.
        View background = generateBackgroundView(context);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is looked up at click time; when the piece has no box, the click is
                // ignored.
                Box box = getBox();
                if (box != null) {
                    box.onClickBackground();
                }
            }
        });
        return background;
    }

    public View generateBackgroundView(Context context) {
        // The shared counter and root view go straight to the blur view; with the short
        // constructor, a null root view is passed through.
        RealtimeBlurView blurView = new RealtimeBlurView(context, null, counter, rootView);
        blurView.setBlurRadius(25);
        blurView.setSamplingFactor(2);
        // A translucent black tint drawn over the blur, with alpha 0x33 out of 0xFF.
        blurView.setOverlayColor(Color.parseColor("#33000000"));
        blurView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return blurView;
    }

    @Override
    public int layout() {
        return 0;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
