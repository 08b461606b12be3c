/*
 * Invisible full-size background piece. Its view draws nothing, but because it has a click
 * listener it consumes presses that land on it and reports them to the owning box's
 * onClickBackground.
 */
package com.brinorix.android.block.gui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.brinorix.android.block.Box;

public class TransparentGuiPiece extends GuiPiece {

    @Override
    public View createView(ViewGroup parent, Context context) {
        View view = generateBackgroundView(context);
        //拦截按下事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the piece is not currently in a box, the click is consumed and nothing is
                // notified.
                Box box = getBox();
                if (box != null) {
                    box.onClickBackground();
                }
            }
        });
        return view;
    }

    public View generateBackgroundView(Context ctx) {
        View view = new View(ctx, null);
        // A transparent color keeps views beneath it visible while this view still receives their
        // clicks.
        view.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);

        return view;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int layout() {
        return 0;
    }
}
