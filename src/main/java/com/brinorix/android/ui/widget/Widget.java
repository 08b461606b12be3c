/*
 * Lazily created singleton that forwards icon-font and widget display requests, each carrying a
 * GuiBox, to whatever WidgetUi was registered through setUi. With no UI registered, both calls do
 * nothing.
 */
package com.brinorix.android.ui.widget;

import android.content.Context;

import com.brinorix.android.block.gui.GuiBox;

/**
 * description: Widget
 */
public class Widget extends InitializableObject {

    private static Widget instance;
    private WidgetUi ui;

    private Widget() {

    }

    public static Widget getInstance() {
        if (instance == null) {
            instance = new Widget();
        }
        return instance;
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }

    public void showIconFont(GuiBox box) {
        if (ui != null) {
            ui.showIconFont(box);
        }
    }

    public void showWidget(GuiBox box) {
        if (ui != null) {
            ui.showWidget(box);
        }
    }

    /**
     * Passing null unregisters the UI and turns both show methods back into no-ops.
     */
    public void setUi(WidgetUi ui) {
        this.ui = ui;
    }
}
