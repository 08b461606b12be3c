/*
 * On construction, does the same registration as the activity observer for the service side:
 * version entry, SQLite opener for the MIME type, and a DefaultRoomUi for the shared opener.
 */
package com.brinorix.android.sqlite_reader;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.file_ui.FilesUi;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.sqlite_reader.sqlite_ui.DefaultRoomUi;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public ServiceObserver get() {
        // The auto-inject arrow supplies this same instance as the observer.
        return this;
    }

    public LibraryServiceObserver() {
        // 登记模块版本号
        LibraryViewer.getInstance().add("SqliteReader", "1.0.78");
        // 登记SQLite文件打开相关逻辑
        FilesUi.getInstance().registerOpener("application/x-sqlite3", SqliteFileOpener.getInstance());
        // The last observer constructed decides the opener's ui, since each one replaces it.
        SqliteFileOpener.getInstance().setUi(new DefaultRoomUi());
    }

}
