/*
 * Wraps an installed Android package that has a launcher activity, and turns each App action into
 * a system intent sent through the stored Context. start opens the exact activity recorded at
 * construction. stop force-stops the package through a reflected ActivityManager method when
 * FORCE_STOP_PACKAGES is granted, and otherwise falls back to openSetting. uninstall opens the
 * system delete screen, and openRoot passes the package id to a file-manager activity.
 */
package com.brinorix.android.mini_app_js_plugin_manager.js_plugin_launcher;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.reflect_util.MethodWrapper;
import com.brinorix.android.reflect_util.Reflects;

public class AndroidApp extends App {
    /**
     * Launcher activity class name; start pairs it with the package id to build an explicit
     * component.
     */
    private final String activityName;
    public AndroidApp(Context context, String id, String name, String icon, String versionCode, String versionName, String activityName) {
        super(context, id, name, icon, versionCode, versionName);
        this.activityName = activityName;
    }
    public String getActivityName() {
        return this.activityName;
    }
    @Override
    public void start() {
        Context context = getContext();
        if (context != null) {
            ComponentName componentName = new ComponentName(getId(), activityName);
            Intent intent = new Intent();
            intent.setComponent(componentName);
            // NEW_TASK is needed because the Context here is not necessarily an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // The weak reference in App has been cleared, so nothing is launched.
            Logs.get().e("未能打开Android应用,Context对象为空");
        }
    }
    @SuppressLint("PrivateApi")
    @Override
    public void stop() {
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.FORCE_STOP_PACKAGES")
                == PackageManager.PERMISSION_GRANTED) {
            ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Looked up by name because forceStopPackage is not part of the public SDK.
            MethodWrapper methodWrapper = Reflects.getInstance().getClazz(ActivityManager.class).getDeclaredMethod("forceStopPackage");
            if (methodWrapper != null) {
                try {
                    methodWrapper.call(am, getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without the permission, the user is sent to the app's details page instead.
            openSetting();
        }
    }

    @Override
    public void uninstall() {
        Intent del = new Intent(Intent.ACTION_DELETE);
        del.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: scheme tells the delete screen which package to remove.
        del.setData(Uri.parse("package:" + getId()));
        getContext().startActivity(del);
    }

    @Override
    public void openRoot() {
        Intent intent = new Intent();
        intent.setClassName("com.brinorix.android.file_manager", "com.brinorix.android.file_manager.MainActivity");
        // The target activity reads these two extras to choose the view and the package.
        intent.putExtra("action", "view_package_root_file");
        intent.putExtra("package", getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        getContext().startActivity(intent);
    }

    @Override
    public void openSetting() {
        Intent intent = new Intent();
        //系统应用管理详情页
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getId()));
        getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
    }
}
