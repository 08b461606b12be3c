/*
 * Sets up the save screens when the activity observer is constructed: it registers the library's
 * name and version with LibraryViewer, installs a DefaultSaveUi into SavesUi, and adds a "Save"
 * menu to AppHelper whose click shows the save list in the clicked box. Each construction replaces
 * whatever ui SavesUi held before.
 */
package com.brinorix.android.save_ui;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    public LibraryActivityObserver() {
        LibraryViewer.getInstance().add("SaveUi", "1.0.47");
        SavesUi.getInstance().setUi(new DefaultSaveUi());

        AppHelper.getInstance().add(
            new AppHelperMenu("Save", "查看所有记录", new OnMenuClickListener() {
                @Override
                public void onMenuClick(GuiBox box, AppHelperMenu menu) {
                    SavesUi.getInstance().showSaveUi(box);
                }
            })
        );
    }

    @Override
    public ActivityObserver get() {
        return this;
    }

}
