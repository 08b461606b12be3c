/*
 * Hooks this library into service lifecycle callbacks in the same way as the activity observer:
 * after a service is created it records the library, initializes the shared-memory registry with
 * the service, and adds a helper menu entry that lists the registered files. Before the service is
 * destroyed it resets the registry's initialization state.
 */
package com.brinorix.android.ashmem_service;

import android.app.Service;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.ashmem_entity.AshmemUi;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public ServiceObserver get() {
        return this;
    }

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        // Registers this library's name and version with the library viewer.
        LibraryViewer.getInstance().add("AshmemService", "1.0.32");
        // If an activity or another service already initialized the registry, this call returns
        // early.
        AshmemServices.getInstance().init(service);
        AppHelper.getInstance().add("AshmemService", "显示AshmemFile", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu appHelperMenu) {
                // Fetches the file snapshot at click time rather than when the menu entry is
                // added.
                AshmemUi.getInstance().show(box, AshmemServices.getInstance().getFiles());
            }
        });
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
        // Only clears the stored context and flag; files created through the registry stay
        // registered.
        AshmemServices.getInstance().destroy(service);
    }
}
