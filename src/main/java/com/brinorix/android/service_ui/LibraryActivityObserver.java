/*
 * Activity lifecycle hook that wires this library into the app. Before creation it installs the
 * default chooser UI into Services. After creation it registers the library with the library
 * viewer and adds a Service menu entry to the app helper.
 */
package com.brinorix.android.service_ui;

import android.app.Activity;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.service_client.Services;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void beforeCreate(Activity activity) {
        super.beforeCreate(activity);

        // Set before creation so any chooseService call made while the activity is being created
        // already has a UI; each activity creation replaces it with a new instance.
        Services.getInstance().setChooseServiceUi(new DefaultChooseServiceUi());
    }

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);

        LibraryViewer.getInstance().add("ServiceUi", "1.0.58");

        // The entry's Chinese label means view services; clicking it opens the service list page
        // in the box the menu was clicked from.
        AppHelper.getInstance().add("Service", "查看服务", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu appHelperMenu) {
                DefaultServiceUi.getInstance().show(box);
            }
        });
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
