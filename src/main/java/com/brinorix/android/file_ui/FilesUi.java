/*
 * Process-wide entry point for the file UI: a singleton that hands the context and file openers to
 * OpenFileManager and keeps the FileUi factory that createManagerUi delegates to. The
 * showFileManager overloads fill in defaults and all end in the four-argument form, which builds a
 * new FileManager and shows it.
 */
package com.brinorix.android.file_ui;

import android.content.Context;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file_ui.manage.FileManager;
import com.brinorix.android.file_ui.manage.ui.FileManagerUi;
import com.brinorix.android.file_ui.manage.ui.FileUi;
import com.brinorix.android.file_ui.open_file.FileOpener;
import com.brinorix.android.file_ui.open_file.OpenFileManager;

public class FilesUi {

    private static FilesUi instance;
    private FileUi ui;

    public static FilesUi getInstance() {
        // The instance is created on the first call and then kept in the static field.
        if (instance == null) instance = new FilesUi();
        return instance;
    }

    public void init(Context context) {
        OpenFileManager.getInstance().init(context);
    }

    public void setUi(FileUi ui) {
        this.ui = ui;
    }

    public void registerOpener(String mimeTypeString, FileOpener mFileOpener) {
        OpenFileManager.getInstance().register(mimeTypeString, mFileOpener);
    }

    public FileManagerUi createManagerUi(FileManager manager, Box box) {
        // Returns null until setUi has been called.
        if (ui != null) {
            return ui.createManagerUi(manager, box);
        }
        return null;
    }

    public FileManager showFileManager() {
        // Uses the first box from Boxes, a null root and both flags set to true.
        return showFileManager(Boxes.getInstance().getFirstBox());
    }

    public FileManager showFileManager(Box box) {
        return showFileManager(null, box, true);
    }

    public FileManager showFileManager(final FileWrapper rootDir) {
        // A null box is passed on to FileManager.showUi unchanged.
        return showFileManager(rootDir, null, true);
    }

    public FileManager showFileManager(final FileWrapper rootDir, Box box) {
        return showFileManager(rootDir, box, true);
    }

    public FileManager showFileManager(final FileWrapper rootDir, Box box, boolean needEmpty) {
        return showFileManager(rootDir, box, needEmpty, true);
    }

    public FileManager showFileManager(final FileWrapper rootDir, Box box, boolean needEmpty, boolean needEmptyClick) {
        FileManager fileManager = new FileManager(rootDir);
        // needEmpty and needEmptyClick go straight to showUi; each call creates a new FileManager,
        // so no manager is reused between calls.
        fileManager.showUi(box, needEmpty, needEmptyClick);
        return fileManager;
    }
}
