/*
 * Adapts FileManager requests into on-screen actions. It keeps one FileManagePiece for the browser
 * view and forwards location, file-list, state and removal updates to it. It also raises its own
 * spinners, prompts, toasts and a loading dialog. Every dialog and toast goes to the Box given at
 * construction or, when that is null, to the first box from Boxes. User picks from spinners and
 * prompts are passed back to the same FileManager; show adds the piece to the resolved box and
 * close removes it again.
 */
package com.brinorix.android.file_ui.manage.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file_ui.manage.EditOperation;
import com.brinorix.android.file_ui.manage.FileManager;
import com.brinorix.android.file_ui.manage.FileOperation;
import com.brinorix.android.loading_dialog.LoadingDialog;
import com.brinorix.android.option_dialog.OptionCallback;
import com.brinorix.android.option_dialog.OptionDialogUseCase;
import com.brinorix.android.option_dialog.OptionItem;
import com.brinorix.android.prompt_dialog.PromptCallback;
import com.brinorix.android.prompt_dialog.PromptDialog;
import com.brinorix.android.prompt_dialog.PromptRequest;

import java.util.ArrayList;
import java.util.List;

public class DefaultFileManagerUi implements FileManagerUi {
    private final FileManagePiece piece;

    private final FileManager manager;

    private final Box box;

    /**
     * Handle of the most recent loading dialog, null until the first showLoading; each showLoading
     * replaces it and hideLoading stops it.
     */
    private LoadingDialog loading;

    public DefaultFileManagerUi(FileManager manager, Box box) {
        this.piece = new FileManagePiece(manager, box);
        this.manager = manager;
        this.box = box;
    }

    @Override
    public void show(boolean showBack, boolean showOperation) {
        // A null box falls back to the first box from Boxes, the same rule every dialog and toast
        // method here applies.
        Box usedBox = this.box;
        if (usedBox != null) {
            usedBox.add(piece);
        } else {
            Boxes.getInstance().getFirstBox().add(piece);
        }
        // The flags are set after adding; the piece stores them and applies them at once if its
        // views exist, otherwise when it is shown.
        piece.setShowBack(showBack);
        piece.setOperation(showOperation);
    }

    @Override
    public void updateCurrentLocation(FileWrapper wrapper) {
        piece.updateCurrentLocation(wrapper);
    }

    @Override
    public void updateFiles(List<FileWrapper> fileWrappers) {
        piece.updateFiles(fileWrappers);
    }

    @Override
    public void close() {
        piece.remove();
    }

    @Override
    public void showEdit(final List<EditOperation> operations, View view) {
        Box usedBox = this.box == null ? Boxes.getInstance().getFirstBox() : this.box;
        // 只列出可用的操作
        List<OptionItem> items = new ArrayList<>();
        // Kept parallel to items so a spinner position indexes the matching operation: with [A
        // disabled, B, C] the spinner lists B and C, and position 1 runs C.
        final List<EditOperation> enabledOperations = new ArrayList<>();
        for (EditOperation op : operations) {
            if (op.isEnabled()) {
                items.add(new OptionItem(op.getName()));
                enabledOperations.add(op);
            }
        }
        // When the list is empty or every operation is disabled, only a toast is shown and no
        // spinner opens.
        if (items.size() == 0) {
            usedBox.showToast("无可用操作");
            return;
        }
        // This spinner is anchored to the given view and receives no box, unlike the one in
        // showFileOperation.
        new OptionDialogUseCase().showSpinner(items, view, new OptionCallback() {
            @Override
            public void onConfirmOption(OptionItem item, int position) {
                if (position < 0 || position >= enabledOperations.size()) {
                    return;
                }

                final EditOperation operation = enabledOperations.get(position);
                manager.executeOperation(operation);
            }
        });
    }

    @Override
    public void updateState(int curState) {
        piece.updateState(curState);
    }

    @Override
    public void showLoading(String message) {
        //先关闭原来的
        if (this.loading != null) {
            this.loading.stop();
        }
        Box usedBox = box == null ? Boxes.getInstance().getFirstBox() : box;
        this.loading = LoadingDialog.show(message, -1L, usedBox);
    }

    @Override
    public void showFileOperation(final List<FileOperation> operations, View relativeAnchor) {
        Box usedBox = this.box == null ? Boxes.getInstance().getFirstBox() : this.box;
        // 只列出可用的操作
        List<OptionItem> items = new ArrayList<>();
        final List<FileOperation> enabledOperations = new ArrayList<>();
        for (FileOperation op : operations) {
            if (op.isEnabled()) {
                items.add(new OptionItem(op.getName()));
                enabledOperations.add(op);
            }
        }
        if (items.size() == 0) {
            usedBox.showToast("无可用操作");
            return;
        }
        // Here the spinner gets a null anchor and is shown in the resolved box.
        new OptionDialogUseCase().showSpinner(items, null, new OptionCallback() {
            @Override
            public void onConfirmOption(OptionItem item, int position) {
                if (position < 0 || position >= enabledOperations.size()) {
                    return;
                }

                final FileOperation operation = enabledOperations.get(position);
                manager.executeOperation(operation);
            }
        }, usedBox);
    }

    @Override
    public void showRename(final FileWrapper file) {
        Box usedBox = this.box == null ? Boxes.getInstance().getFirstBox() : this.box;
        // The prompt is prefilled with the file's current name; an empty confirmed input is
        // dropped, any other text goes to manager.rename with the original wrapper, and cancel
        // does nothing.
        PromptDialog.show(PromptRequest.newBuilder()
                        .title("更改文件名为")
                        .hint("请输入新的名称")
                        .value(file.getName())
                        .inputType(EditorInfo.TYPE_CLASS_TEXT)
                        .build()
                , new PromptCallback() {
                    @Override
                    public void onPromptConfirm(String input) {
                        if (TextUtils.isEmpty(input)) {
                            return;
                        }
                        manager.rename(file, input);
                    }

                    @Override
                    public void onPromptCancel() {

                    }
                }, usedBox);
    }

    @Override
    public void hideLoading() {
        // Does nothing when no loading dialog has been shown yet.
        if (this.loading != null) {
            loading.stop();
        }
    }

    @Override
    public void showCreateDirDialog() {
        Box usedBox = this.box == null ? Boxes.getInstance().getFirstBox() : this.box;
        // Same prompt flow as rename but with no initial value; a non-empty name is handed to
        // manager.createDir.
        PromptDialog.show(PromptRequest.newBuilder()
                        .title("创建文件夹")
                        .hint("请输入文件夹名称")
                        .inputType(EditorInfo.TYPE_CLASS_TEXT)
                        .build()
                , new PromptCallback() {
                    @Override
                    public void onPromptConfirm(String input) {
                        if (TextUtils.isEmpty(input)) {
                            return;
                        }
                        manager.createDir(input);
                    }

                    @Override
                    public void onPromptCancel() {

                    }
                }, usedBox);
    }

    @Override
    public void showError(String tips) {
        Box usedBox = this.box == null ? Boxes.getInstance().getFirstBox() : this.box;
        usedBox.showToast(tips);
    }

    @Override
    public void remove(int position) {
        // Delegates to the piece, which ignores positions at or beyond the number of pages in its
        // sub box.
        piece.remove(position);
    }

    @Override
    public void add(final List<FileWrapper> files) {
        // Unlike the other forwarding methods, this one hands the work to the Executors ui runner
        // instead of calling the piece directly.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                piece.add(files);
            }
        });
    }
}
