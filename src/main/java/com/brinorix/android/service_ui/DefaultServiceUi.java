/*
 * Lazily created singleton that shows the service list page inside a given GUI box.
 */
package com.brinorix.android.service_ui;

import android.content.Context;

import com.brinorix.android.block.gui.GuiBox;

import java.lang.ref.WeakReference;

public class DefaultServiceUi extends InitializableObject {
    private static DefaultServiceUi instance = null;

    /**
     * Weak so the Context is not held after destroy or garbage collection.
     */
    private WeakReference<Context> contextReference = null;

    private ServiceUiPiece piece = null;

    private DefaultServiceUi() {

    }

    public static DefaultServiceUi getInstance() {
        if (instance == null) {
            instance = new DefaultServiceUi();
        }
        return instance;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void doInitialWork(Context context) {
        contextReference = new WeakReference<>(context);
    }

    @Override
    protected void doDestroyWork(Context context) {
        if (contextReference != null) {
            contextReference.clear();
            contextReference = null;
        }
    }

    /**
     * One ServiceUiPiece is created on the first call, and that same instance is added to every
     * box passed in later, so its adapter and list carry over between showings.
     */
    public void show(GuiBox box) {
        if (piece == null) {
            piece = new ServiceUiPiece();
        }

        box.add(piece);
    }

    private Context getContext() {
        if (contextReference != null) {
            return contextReference.get();
        } else {
            return null;
        }
    }
}
