/*
 * Singleton opener that shows a zip file in the file manager, wrapping it in a ZipFileWrapper as
 * the browsable root. Its init and destroy hooks do nothing, so the inherited init and destroy
 * only flip the initialized flag.
 */
package com.brinorix.android.zip_reader;

import android.content.Context;

import com.brinorix.android.block.Box;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file_ui.FilesUi;
import com.brinorix.android.file_ui.open_file.FileOpener;
import com.brinorix.android.file_ui.open_file.OpenFileResult;

public class ZipFileOpener extends InitializableObject implements FileOpener {

    private static final ZipFileOpener instance = new ZipFileOpener();

    private ZipFileOpener() {
    }

    public static ZipFileOpener getInstance() {
        return instance;
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }

    @Override
    public OpenFileResult open(Context context, FileWrapper file, Box mainScreenBox) {
        // The archive is not read here; its entries are first read when the wrapper's root is
        // listed.
        FilesUi.getInstance()
                .showFileManager(new ZipFileWrapper(file), mainScreenBox, true, false);
        return new OpenFileResult(true, "打开成功");
    }
}
