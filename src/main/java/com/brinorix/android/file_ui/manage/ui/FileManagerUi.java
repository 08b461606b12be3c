/*
 * Declares the screen contract a file manager talks to: showing and closing the view, pushing or
 * removing list pages, and refreshing files, path and selection state. It also covers raising
 * operation spinners, rename and create-folder prompts, errors and a loading indicator.
 */
package com.brinorix.android.file_ui.manage.ui;

import android.view.View;

import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file_ui.manage.EditOperation;
import com.brinorix.android.file_ui.manage.FileOperation;

import java.util.List;

public interface FileManagerUi {
    void show(boolean showBack, boolean showOperation);

    void remove(int position);

    void showEdit(List<EditOperation> operations, View view);

    void showFileOperation(List<FileOperation> operations, View view);

    void showError(String tips);

    void updateState(int state);

    void updateCurrentLocation(FileWrapper location);

    void showLoading(String message);

    void hideLoading();

    void showCreateDirDialog();

    void showRename(final FileWrapper file);

    void updateFiles(List<FileWrapper> children);

    void add(List<FileWrapper> files);

    void close();
}
