/*
 * After an activity is created, records the WidgetUi library with the library viewer, installs a
 * DefaultWidgetUi as the Widget singleton's UI, and adds two helper menu entries in the Widget
 * group: one opens the icon library and the other the widget library. Each entry hands the box
 * from the click to Widget unchanged.
 */
package com.brinorix.android.ui.widget_ui;

import android.app.Activity;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.ui.widget.Widget;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("WidgetUi", "1.0.92");
        // setUi runs before the menu entries exist, so no click can reach Widget before its UI is
        // set.
        Widget.getInstance().setUi(new DefaultWidgetUi());
        AppHelper.getInstance().add(new AppHelperMenu("Widget", "查看图标库", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu menu) {
                Widget.getInstance().showIconFont(box);
            }
        }));

        AppHelper.getInstance().add(new AppHelperMenu("Widget", "查看组件库", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu menu) {
                Widget.getInstance().showWidget(box);
            }
        }));
    }

    @Override
    public ActivityObserver get() {
        // Returns this observer itself as the injected value.
        return this;
    }
}
