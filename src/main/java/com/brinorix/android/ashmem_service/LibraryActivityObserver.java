/*
 * Hooks this library into activity lifecycle callbacks: after an activity is created it records
 * the library in the library viewer, initializes the shared-memory registry with that activity,
 * and adds a helper menu entry that shows the registered files. When the activity is about to be
 * destroyed it destroys the registry's initialization state.
 */
package com.brinorix.android.ashmem_service;

import android.app.Activity;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.ashmem_entity.AshmemUi;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public ActivityObserver get() {
        return this;
    }

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        // Registers this library's name and version with the library viewer.
        LibraryViewer.getInstance().add("AshmemService", "1.0.32");
        // Only the first init takes effect; later activities leave the stored context unchanged
        // until destroy.
        AshmemServices.getInstance().init(activity);
        AppHelper.getInstance().add("AshmemService", "显示AshmemFile", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu appHelperMenu) {
                // Reads a fresh snapshot each time the menu item is clicked, so the list shows the
                // files present at that moment.
                AshmemUi.getInstance().show(box, AshmemServices.getInstance().getFiles());
            }
        });
    }

    @Override
    public void beforeDestroy(Activity activity) {
        super.beforeDestroy(activity);
        // Clears the registry's stored context but leaves its registered files in place.
        AshmemServices.getInstance().destroy(activity);
    }
}
