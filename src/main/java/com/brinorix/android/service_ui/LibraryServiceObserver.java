/*
 * Applies the same wiring as the activity observer, but driven by a Service's lifecycle, so the
 * chooser UI and menu entry are also set up when a Service is created.
 */
package com.brinorix.android.service_ui;

import android.app.Service;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.service_client.Services;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void beforeCreate(Service service) {
        super.beforeCreate(service);

        // Replaced with a new DefaultChooseServiceUi on each Service creation.
        Services.getInstance().setChooseServiceUi(new DefaultChooseServiceUi());
    }

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);

        LibraryViewer.getInstance().add("ServiceUi", "1.0.58");

        // Registers the same Service menu entry; clicking it shows the single DefaultServiceUi
        // page in that box.
        AppHelper.getInstance().add("Service", "查看服务", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu appHelperMenu) {
                DefaultServiceUi.getInstance().show(box);
            }
        });
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
