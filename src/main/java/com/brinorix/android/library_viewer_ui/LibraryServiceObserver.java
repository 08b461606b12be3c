/*
 * Does for services what the activity observer does for activities: after a service is created it
 * sets up the registry and UI singletons, records the viewer UI library and adds the "查看依赖"
 * AppHelper menu entry, which shows the list in the clicked box; after the service is destroyed
 * both singletons are torn down.
 */
package com.brinorix.android.library_viewer_ui;

import android.app.Service;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver>
{

    @Override
    public void afterCreate(Service service)
    {
        super.afterCreate(service);
        LibraryViewer.getInstance().init(service);
        LibraryViewer.getInstance().add("LibraryViewerUi", "1.0.33");

        AppHelper.getInstance().add(
                new AppHelperMenu("LibraryViewer", "查看依赖", new OnMenuClickListener()
                {
                    @Override
                    public void onMenuClick(GuiBox box, AppHelperMenu model)
                    {
                        LibraryViewerUi.getInstance().showLibraries(box);
                    }
                })
        );
        LibraryViewerUi.getInstance().init(service);

    }

    @Override
    public void afterDestroy(Service service)
    {
        super.afterDestroy(service);
        // Clearing the registry here is what lets the next afterCreate register "LibraryViewerUi"
        // again without hitting the default group's duplicate-name exception.
        LibraryViewer.getInstance().destroy(service);
        LibraryViewerUi.getInstance().destroy(service);
    }

    @Override
    public ServiceObserver get()
    {
        return this;
    }
}
