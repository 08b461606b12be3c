/*
 * Wires the file UI into each activity as it is created: it registers the library with
 * LibraryViewer, initializes FilesUi with the activity as context, installs DefaultFileUi, adds
 * two "File" menu entries to AppHelper and registers an opener for APK files. beforeDestroy
 * releases the activity from OpenFileManager.
 */
package com.brinorix.android.file_ui;

import android.app.Activity;
import android.content.Context;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.file.util.ApkInstaller;
import com.brinorix.android.file_ui.open_file.FileOpener;
import com.brinorix.android.file_ui.open_file.OpenFileManager;
import com.brinorix.android.file_ui.open_file.OpenFileResult;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(final Activity activity) {
        super.afterCreate(activity);

        // Adds the library's name and version string to LibraryViewer.
        LibraryViewer.getInstance().add("FileUi", "1.0.78");

        // Passes this activity to OpenFileManager as its context; this runs on every activity
        // creation.
        FilesUi.getInstance().init(activity);
        FilesUi.getInstance().setUi(new DefaultFileUi());

        // Opens the file manager at the app directory from Files, shown in the box where the menu
        // was clicked.
        AppHelper.getInstance().add(new AppHelperMenu("File", "打开应用目录", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox nowAtBox, AppHelperMenu menu) {
                FilesUi.getInstance().showFileManager(Files.getInstance().getRootDir(), nowAtBox);
            }
        }));

        // No root directory is passed, so FileManager chooses its own default root.
        AppHelper.getInstance().add(new AppHelperMenu("File", "打开根目录", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox nowAtBox, AppHelperMenu menu) {
                FilesUi.getInstance().showFileManager(nowAtBox);
            }
        }));

        // This is the MIME type of Android package files. The opener reports success or failure
        // from ApkInstaller.install on the file's path, and the strings are the user-facing
        // messages.
        FilesUi.getInstance().registerOpener("application/vnd.android.package-archive", new FileOpener() {
            @Override
            public OpenFileResult open(Context context, FileWrapper fileWrapper, Box nowAtBox) {
                if (ApkInstaller.install(fileWrapper.getPath())) {
                    return new OpenFileResult(true, "打开成功");
                } else {
                    return new OpenFileResult(false, "无法安装应用");
                }
            }
        });
    }

    @Override
    public void beforeDestroy(Activity activity) {
        super.beforeDestroy(activity);
        // Lets the next activity's afterCreate hand the openers its context.
        OpenFileManager.getInstance().destroy(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
