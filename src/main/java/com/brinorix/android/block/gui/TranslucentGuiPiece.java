/*
 * Full-size tinted background piece whose view reports clicks to the owning box through
 * onClickBackground. The tint comes from a color string parsed by Color.parseColor when the view
 * is built, and the layout params make the view fill its parent.
 */
package com.brinorix.android.block.gui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.brinorix.android.block.Box;

public class TranslucentGuiPiece extends GuiPiece {
    /**
     * Default tint in the #AARRGGBB form that Color.parseColor accepts.
     */
    private static final String COLOR_HEX = "#33000000";
    private String colorHex;

    public TranslucentGuiPiece(){
        this(COLOR_HEX);
    }

    public TranslucentGuiPiece(String colorHex){
        this.colorHex = colorHex;
        // A null color becomes the default, so parseColor never receives null. A malformed string
        // still throws IllegalArgumentException when the view is generated.
        if(colorHex == null){
            this.colorHex = COLOR_HEX;
        }
    }

    @Override
    public View createView(ViewGroup parent, Context context) {
        View view = generateBackgroundView(context);
        //拦截按下事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the piece is not in a box, the click is consumed with no callback.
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
        // Parsed on every call, so each generated view reflects the current colorHex.
        view.setBackgroundColor(Color.parseColor(colorHex));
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
