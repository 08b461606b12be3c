/*
 * Click callback that also receives the box, with an onAppHelperClosed hook that does nothing
 * unless overridden; AppHelper calls that hook for each menu when it hides its UI for a box. EMPTY
 * ignores clicks and replaces null listeners in add.
 */
package com.brinorix.android.app_helper;

import com.brinorix.android.block.gui.GuiBox;

public abstract class OnMenuClickListener {

    public static final OnMenuClickListener EMPTY = new OnMenuClickListener() {
        @Override
        public void onMenuClick(GuiBox guiBox, AppHelperMenu menu) {
        }
    };

    public abstract void onMenuClick(GuiBox guiBox, AppHelperMenu menu);

    public void onAppHelperClosed(GuiBox guiBox) {
    }
}
