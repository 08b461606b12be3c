/*
 * Hands out a new blurred background piece on each request, and every piece gets the counter and
 * the optional root view given at construction.
 */
package com.syvotro.android.block.gui;

import android.view.View;

import com.syvotro.android.block.BackgroundProvider;

import java.util.concurrent.atomic.AtomicInteger;

public class BlurGuiBackgroundProvider implements BackgroundProvider<GuiPiece> {

    /**
     * One counter is shared by all pieces this provider creates; the no-argument constructor makes
     * a fresh one.
     */
    private AtomicInteger counter;
    private View rootView;

    public BlurGuiBackgroundProvider(AtomicInteger atomicInteger, View rootView) {
        counter = atomicInteger;
        this.rootView = rootView;
    }

    public BlurGuiBackgroundProvider(AtomicInteger atomicInteger) {
        counter = atomicInteger;
    }

    public BlurGuiBackgroundProvider() {
        counter = new AtomicInteger();
    }

    @Override
    public GuiPiece get() {
        return new BlurGuiPiece(counter, rootView);
    }
}
