/*
 * When a service is created, registers this library's name and version with LibraryViewer, sets
 * DefaultUi on BehaviorsUi, and adds an AppHelper menu entry that opens the behavior screen in the
 * GuiBox the menu click provides.
 */
package com.brinorix.android.behavior_ui;

import android.app.Service;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("BehaviorUi", "1.0.13");
        // Each service creation swaps in a new DefaultUi, overwriting whatever was set before.
        BehaviorsUi.getInstance().setUi(new DefaultUi());
        AppHelper.getInstance().add("Behavior", "查看行为记录", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu menu) {
                BehaviorsUi.getInstance().showBehaviors(box);

            }
        });
    }

    @Override
    public ServiceObserver get() {
        // Supplies this instance as the ServiceObserver for IAutoArrow.
        return this;
    }
}
