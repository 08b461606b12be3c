/*
 * Hooks service creation to do the same setup as the activity observer. It shows the library's
 * name and version in the library viewer, adds four "Boilerplate" entries to the app helper menu,
 * and points Rooms at the database root once the file library reaches INITED. Only the version
 * label uses the service itself. The settings and home-screen handlers use the Activities
 * singleton, so they depend on whatever context or activity it holds when clicked.
 */
package com.brinorix.android.boilerplate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleCallback;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.life_cycle.LifeCycleRequest;
import com.brinorix.android.room.Rooms;

/**
 * Each afterCreate call registers everything again, and this observer keeps no fields.
 */
public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        // 显示库信息
        LibraryViewer.getInstance().add("Boilerplate", "1.0.231");
        // 增加系统功能
        AppHelper.getInstance().add("Boilerplate", "打开系统设置", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu menu) {
                startSettingActivity();
            }
        });
        // The handler calls showLibraries with the clicked box, hides the floating views of the
        // first and last boxes, and turns the helper off in AppConfig.
        AppHelper.getInstance().add("Boilerplate", "关闭助手", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu menu) {
                AppHelper.getInstance().showLibraries(box);
                Boxes.getInstance().getFirstBox().hideFloatingView();
                Boxes.getInstance().getLastBox().hideFloatingView();
                AppConfig.getInstance().setShowAppHelper(false);
                // Writing after setShowAppHelper makes the written config carry the false value.
                AppConfig.getInstance().write();
            }
        });
        AppHelper.getInstance().add("Boilerplate", "返回桌面", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu menu) {
                goToHomeScreen();
            }
        });
        // 显示软件版本
        AppHelper.getInstance().add("Boilerplate", "应用版本:" + VersionUtil.get(service), new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu menu) {
            }
        });
        // 加载完成后
        LifeCycleManager.getInstance().wait(LifeCycleRequest.newBuilder().wait(Files.getInstance().getLibraryName(), LifeCycle.INITED).callback(new LifeCycleCallback() {
            @Override
            public void onComplete() {
                // 设置数据库路径
                Rooms.getInstance().setRootDir(Files.getInstance().getDatabaseRootDir().getPath());
            }
        }).build());
    }

    /**
     * Only delegates to the superclass, so registrations made in afterCreate stay in place.
     */
    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
    }

    //启动系统设置
    private void startSettingActivity() {
        // The context comes from the Activities singleton, not from the service, and the method
        // returns quietly when it is null.
        Context context = Activities.getInstance().getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI built from the context's package name selects this app's details
        // screen in system settings.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK is needed to start an activity from a non-activity Context. The other two flags
        // keep the settings screen out of history and recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Checks that a home activity resolves before starting one. It returns false with no side
     * effect when none does, and true after starting it from the singleton's activity.
     */
    private boolean goToHomeScreen() {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo res = Activities.getInstance().getActivity().getPackageManager().resolveActivity(intent, 0);
        if (res == null || res.activityInfo == null) {
            return false;
        } else {
            Activities.getInstance().getActivity().startActivity(intent);
            return true;
        }
    }

    /**
     * The observer returns itself as the ServiceObserver that IAutoArrow exposes.
     */
    @Override
    public ServiceObserver get() {
        return this;
    }
}
