/*
 * On construction, records this module with the library viewer and registers the shared
 * SqliteFileOpener for the SQLite MIME type. It also gives that opener a DefaultRoomUi to display
 * databases with.
 */
package com.brinorix.android.sqlite_reader;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.file_ui.FilesUi;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.sqlite_reader.sqlite_ui.DefaultRoomUi;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public ActivityObserver get() {
        // The auto-inject arrow supplies this same instance as the observer.
        return this;
    }

    public LibraryActivityObserver() {
        // 登记模块版本号
        LibraryViewer.getInstance().add("SqliteReader", "1.0.78");
        // 登记SQLite文件打开相关逻辑
        FilesUi.getInstance().registerOpener("application/x-sqlite3", SqliteFileOpener.getInstance());
        // Each construction installs a new DefaultRoomUi, replacing whatever ui the opener held.
        SqliteFileOpener.getInstance().setUi(new DefaultRoomUi());
    }

}
