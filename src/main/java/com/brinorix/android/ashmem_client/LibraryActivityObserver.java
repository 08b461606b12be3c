/*
 * On every activity creation, registers the library's name and version, initializes the
 * AshmemClients singleton with that activity, and adds a helper menu item that shows all cached
 * files through AshmemUi. Each activity's destruction destroys the singleton.
 */
package com.brinorix.android.ashmem_client;

import android.app.Activity;

import androidx.annotation.NonNull;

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
    public void afterCreate(@NonNull Activity activity) {
        super.afterCreate(activity);

        LibraryViewer.getInstance().add("AshmemClient", "1.0.32");

        // Only the first init takes effect. destroy runs for any destroyed activity, not only the
        // stored one, so the next created activity becomes the new context.
        AshmemClients.getInstance().init(activity);

        AppHelper.getInstance().add("AshmemClient", "展示AshmemFile", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox parent, AppHelperMenu menu) {
                // getFiles runs at click time, so the menu shows the cache as it is then.
                AshmemUi.getInstance().show(parent, AshmemClients.getInstance().getFiles());
            }
        });
    }

    @Override
    public void beforeDestroy(@NonNull Activity activity) {
        super.beforeDestroy(activity);

        AshmemClients.getInstance().destroy(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }

}
