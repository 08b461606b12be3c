/*
 * Hooks the library viewer into each activity's lifecycle: after creation it initializes the
 * registry and UI singletons, registers the viewer UI library and adds a menu entry to AppHelper
 * that opens the library list in the box it is clicked from; after destruction it tears both
 * singletons down. get returns this observer itself.
 */
package com.brinorix.android.library_viewer_ui;

import android.app.Activity;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver>
{

    @Override
    public void afterCreate(Activity activity)
    {
        super.afterCreate(activity);
        LibraryViewer.getInstance().init(activity);
        // There is no colon, so this lands in the default com.brinorix.android group, which throws
        // on a repeated name unless destroy has cleared the registry since the last registration.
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
        LibraryViewerUi.getInstance().init(activity);
    }

    @Override
    public void afterDestroy(Activity activity)
    {
        super.afterDestroy(activity);
        LibraryViewer.getInstance().destroy(activity);
        LibraryViewerUi.getInstance().destroy(activity);
    }

    @Override
    public ActivityObserver get()
    {
        return this;
    }
}
