/*
 * When a service is created, registers the same things the activity observer does: the WidgetUi
 * entry in the library viewer, a DefaultWidgetUi on the Widget singleton, and two Widget-group
 * menu entries that forward the clicked box to showIconFont or showWidget.
 */
package com.brinorix.android.ui.widget_ui;

import android.app.Service;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.ui.widget.Widget;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("WidgetUi", "1.0.92");
        // The UI is installed before either menu entry is added, so a click always finds it set.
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
    public ServiceObserver get() {
        // Hands back this observer as the value IAutoArrow asks for.
        return this;
    }
}
