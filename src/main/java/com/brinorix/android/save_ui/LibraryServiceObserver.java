/*
 * Does for the service observer the same setup as the activity observer: it registers the library
 * with LibraryViewer, installs a new DefaultSaveUi into SavesUi (replacing any earlier one), and
 * adds a "Save" menu to AppHelper that opens the save list inside the box it was clicked from.
 */
package com.brinorix.android.save_ui;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    public LibraryServiceObserver() {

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
    public ServiceObserver get() {
        return this;
    }


}
