/*
 * Factory contract that builds a FileManagerUi for a given FileManager and Box.
 */
package com.brinorix.android.file_ui.manage.ui;

import com.brinorix.android.block.Box;
import com.brinorix.android.file_ui.manage.FileManager;

public interface FileUi {
    FileManagerUi createManagerUi(FileManager manager, Box box);
}
