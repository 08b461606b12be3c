/*
 * Supplies blur background pieces: each request returns a new BlurGuiPiece and ignores the piece
 * and box passed in. Every piece it makes shares this provider's counter and rootView, and
 * rootView stays null unless the two-argument constructor was used.
 */
package com.brinorix.android.block.gui;

import android.view.View;

import com.brinorix.android.block.BackgroundProvider;
import com.brinorix.android.block.Box;
import com.brinorix.android.block.Piece;

import java.util.concurrent.atomic.AtomicInteger;

public class BlurGuiBackgroundProvider implements BackgroundProvider {
    /**
     * Handed to every BlurGuiPiece this provider creates, and from there to their blur views.
     */
    private final AtomicInteger counter;
    //只在打开页面的根view使用这个变量
    private View rootView;

    public BlurGuiBackgroundProvider(AtomicInteger counter, View rootView) {
        this.counter = counter;
        this.rootView = rootView;
    }

    public BlurGuiBackgroundProvider(AtomicInteger counter) {
        this.counter = counter;
    }

    public BlurGuiBackgroundProvider() {
        this.counter = new AtomicInteger();
    }

    @Override
    public Piece createBackgroundForPiece(Piece piece, Box box) {
        return new BlurGuiPiece(counter, rootView);
    }
}
