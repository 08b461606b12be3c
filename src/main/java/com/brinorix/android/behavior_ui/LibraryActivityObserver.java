/*
 * When an activity is created, registers this library's name and version with LibraryViewer,
 * installs DefaultUi as the BehaviorsUi implementation, and adds an AppHelper menu entry whose
 * click opens the behavior screen in the menu's GuiBox.
 */
package com.brinorix.android.behavior_ui;

import android.app.Activity;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("BehaviorUi", "1.0.13");
        // Replaced with a fresh DefaultUi on every activity creation.
        BehaviorsUi.getInstance().setUi(new DefaultUi());
        AppHelper.getInstance().add("Behavior", "查看行为记录", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu menu) {
                BehaviorsUi.getInstance().showBehaviors(box);

            }
        });
    }

    @Override
    public ActivityObserver get() {
        // Supplies this instance as the ActivityObserver for IAutoArrow.
        return this;
    }
}
