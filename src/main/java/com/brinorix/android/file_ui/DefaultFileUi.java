/*
 * Default FileUi factory: each call builds a new DefaultFileManagerUi bound to the given manager
 * and box.
 */
package com.brinorix.android.file_ui;

import com.brinorix.android.block.Box;
import com.brinorix.android.file_ui.manage.FileManager;
import com.brinorix.android.file_ui.manage.ui.DefaultFileManagerUi;
import com.brinorix.android.file_ui.manage.ui.FileManagerUi;
import com.brinorix.android.file_ui.manage.ui.FileUi;

public class DefaultFileUi implements FileUi {

    @Override
    public FileManagerUi createManagerUi(FileManager manager, Box box) {
        return new DefaultFileManagerUi(manager, box);
    }
}
