/*
 * Activity-side setup for the log UI: the constructor registers "LogUi" with LibraryViewer,
 * installs DefaultLogUi into LogsUi, and adds a "Log" AppHelper menu entry whose click shows that
 * UI inside the menu's GuiBox.
 */
package com.brinorix.android.log_ui;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    public LibraryActivityObserver() {
        LibraryViewer.getInstance().add("LogUi", "1.0.47");

        // This replaces any LogUi set earlier; the service observer installs the same default.
        LogsUi.getInstance().setUi(new DefaultLogUi());

        AppHelper.getInstance().add(new AppHelperMenu(
                "Log", "修改配置", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox guiBox, AppHelperMenu menu) {
                LogsUi.getInstance().show(guiBox);
            }
        }));
    }

    @Override
    public ActivityObserver get() {
        // IAutoArrow hook that hands back this instance as the ActivityObserver.
        return this;
    }
}
