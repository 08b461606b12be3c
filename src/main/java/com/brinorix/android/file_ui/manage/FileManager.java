/*
 * Tracks a stack of directories for a file browser and drives a FileManagerUi with the listing of
 * the top directory, one UI page per stack entry. Selection and clipboard live in three lists
 * (checked, to copy, to move) plus an integer state. The operation handlers fill these lists.
 * Paste, move and delete then snapshot and clear their list, do the file work on a background
 * executor, and switch back to the UI thread to hide the loading view, reset the state and
 * refresh. open, back and home call managerUi without a null check, so showUi must have created it
 * first.
 */
package com.brinorix.android.file_ui.manage;

import android.view.View;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.file.RootFile;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.file_ui.FilesUi;
import com.brinorix.android.file_ui.manage.ui.FileManagerUi;
import com.brinorix.android.file_ui.open_file.OpenFileManager;
import com.brinorix.android.file_ui.open_file.OpenFileResult;
import com.brinorix.android.log.Logger;
import com.brinorix.android.log.singleton.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class FileManager {

    /**
     * STATE_CHECKING is the only state in which check and uncheck change the selection. The two
     * CHECKED states are set right after copyFiles or moveFiles is filled as a pending clipboard.
     */
    public static final int STATE_NORMAL = 1;
    public static final int STATE_CHECKING = 2;
    public static final int STATE_CHECKED_TO_COPY = 3;
    public static final int STATE_CHECKED_TO_MOVE = 4;

    /**
     * Read inside the queued UI callback, so a tick that was already posted before stopAutoRefresh
     * cleared the flag does nothing.
     */
    private boolean autoRefresh = false;
    private Future<?> autoRefreshTask;
    private final Logger logger;

    /**
     * The root entry stays at index 0 of dirs: back and home never remove that index, so
     * getCurrentDir always has an element to return.
     */
    private final FileWrapper root = new RootFile();

    /**
     * Navigation stack whose last element is the current directory; each index matches a page in
     * managerUi, which is added by open and removed by index in back and home.
     */
    private final List<FileWrapper> dirs = new ArrayList<>();

    private int state;
    /**
     * The copy and move handlers clear both clipboard lists before filling one, so at most one of
     * copyFiles and moveFiles holds entries after them.
     */
    private final List<FileWrapper> checkFiles;
    private final List<FileWrapper> moveFiles;
    private final List<FileWrapper> copyFiles;

    private FileManagerUi managerUi;

    public FileManager() {
        this(null);
    }
    /**
     * With a start directory the stack is [root, startRoot], so browsing begins there and back
     * returns to root. The state is assigned directly rather than through updateState because no
     * UI exists yet to notify.
     */
    public FileManager(FileWrapper startRoot) {
        dirs.add(root);
        if (startRoot != null) {
            dirs.add(startRoot);
        }
        System.out.println("根目录:" + root.getPath() + "，当前目录:" + getCurrentDir().getPath());
        checkFiles = new ArrayList<>();
        moveFiles = new ArrayList<>();
        copyFiles = new ArrayList<>();
        logger = Logs.get().createLogger("File");
        state = STATE_NORMAL;
    }

    /**
     * Creates the UI lazily on first call, in hostBox or else in the first box. On creation it
     * adds one page per stack entry so pages line up with dirs; later calls only replace the
     * current page's files.
     */
    public void showUi(Box hostBox, boolean isScan, boolean animation) {
        boolean created = false;
        if (managerUi == null) {
            Box box = hostBox;
            if (box == null) {
                box = Boxes.getInstance().getFirstBox();
            }
            managerUi = FilesUi.getInstance().createManagerUi(this, box);
            created = true;
        }
        if (managerUi != null) {
            managerUi.show(isScan, animation);

            final FileWrapper currentDir = getCurrentDir();
            // The UI is still shown, but location and listing are skipped when the current entry
            // is missing or is not a directory.
            if (currentDir == null || !currentDir.isDirectory()) {
                return;
            }

            // 更新位置
            managerUi.updateCurrentLocation(getCurrentDir());

            // A fresh UI has no pages yet, so every directory in the stack is listed, root first;
            // an existing UI already has them.
            if (created) {
                for (FileWrapper dir : dirs) {
                    managerUi.add(dir.listFiles());
                }
            } else {
                managerUi.updateFiles(getCurrentDir().listFiles());
            }
        }
    }

    /**
     * Only one repeating task is created; calling this again while it runs just sets the flag.
     * Each tick hops to the UI thread so the listing and UI updates run there.
     */
    private void startAutoRefresh() {
        autoRefresh = true;
        if (autoRefreshTask == null) {
            autoRefreshTask = Executors.getInstance().repeatAtRate(new Runnable() {
                @Override
                public void run() {
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            if (!autoRefresh) {
                                return;
                            }
                            final List<FileWrapper> files = getCurrentDir().listFiles();
                            managerUi.updateCurrentLocation(getCurrentDir());
                            managerUi.updateFiles(files);
                        }
                    });
                }
            }, 5000, 5000);
        }
    }

    /**
     * managerUi is kept after closing, so the next showUi reuses it and takes the update branch
     * instead of rebuilding pages.
     */
    public void closeUi() {
        if (managerUi != null) {
            managerUi.close();
        }
        stopAutoRefresh();
    }

    private void stopAutoRefresh() {
        autoRefresh = false;
        if (autoRefreshTask != null) {
            // cancel(true) may interrupt a running tick. Clearing the reference lets
            // startAutoRefresh schedule a fresh task later.
            autoRefreshTask.cancel(true);
            autoRefreshTask = null;
        }
    }

    /**
     * Offers copy, delete, move and rename for a single file, all enabled. Nothing is shown
     * without a UI, for null, or for a file whose path is exactly "/".
     */
    public void showFileOperationDialog(final FileWrapper file, View anchor) {
        if (managerUi == null) {
            return;
        }
        if (file == null) {
            return;
        }
        if (file.getPath().contentEquals("/")) {
            return;
        }
        List<FileOperation> operations = new ArrayList<>();
        operations.add(new FileOperation(file, "复制", true));
        operations.add(new FileOperation(file, "删除", true));
        operations.add(new FileOperation(file, "移动", true));
        operations.add(new FileOperation(file, "重命名", true));
        managerUi.showFileOperation(operations, anchor);
    }

    /**
     * Always builds six entries in a fixed order and only varies the enabled flags. For example,
     * two checked files with empty clipboards give copy on, paste off, delete on, move on,
     * move-here off and rename off.
     */
    public void showOperationDialog(View anchor) {
        if (managerUi == null) {
            return;
        }
        List<EditOperation> operations = new ArrayList<>();
        if (checkFiles.size() > 0) {
            operations.add(new EditOperation("复制", true));
            if (copyFiles.size() > 0) {
                operations.add(new EditOperation("粘贴", true));
            } else {
                operations.add(new EditOperation("粘贴", false));
            }
            operations.add(new EditOperation("删除", true));
            operations.add(new EditOperation("移动", true));
            if (moveFiles.size() > 0) {
                operations.add(new EditOperation("移动到此处", true));
            } else {
                operations.add(new EditOperation("移动到此处", false));
            }
            // Rename is enabled only for exactly one checked file, matching executeOperation,
            // which renames only when checkFiles has size 1.
            if (checkFiles.size() > 1) {
                operations.add(new EditOperation("重命名", false));
            } else {
                operations.add(new EditOperation("重命名", true));
            }
        } else {
            operations.add(new EditOperation("复制", false));
            if (copyFiles.size() > 0) {
                operations.add(new EditOperation("粘贴", true));
            } else {
                operations.add(new EditOperation("粘贴", false));
            }
            operations.add(new EditOperation("删除", false));
            operations.add(new EditOperation("移动", false));
            if (moveFiles.size() > 0) {
                operations.add(new EditOperation("移动到此处", true));
            } else {
                operations.add(new EditOperation("移动到此处", false));
            }
            operations.add(new EditOperation("重命名", false));
        }
        managerUi.showEdit(operations, anchor);
    }

    public void showRenameDialog(FileWrapper file) {
        if (managerUi != null) {
            managerUi.showRename(file);
        }
    }

    /**
     * Creating a directory is refused while the current directory's path is "/".
     */
    public void showCreateDirDialog() {
        if (getCurrentDir().getPath().contentEquals("/")) {
            return;
        }
        if (managerUi != null) {
            managerUi.showCreateDirDialog();
        }
    }

    /**
     * A directory is pushed onto the stack and gets a new UI page. Any other file is first handed
     * to the file opener. If that fails and the file is external, it is copied to the internal
     * cache in the background and the copy is opened on the UI thread. A failed non-external file
     * gets no further handling.
     */
    public void open(final FileWrapper file, Box box) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            dirs.add(file);
            managerUi.updateCurrentLocation(getCurrentDir());
            managerUi.add(getCurrentDir().listFiles());
        } else {
            if (OpenFileManager.getInstance().openWithFileOpener(file, box).isSuccess()) {
                return;
            }

            // 复制到内部缓存，再次打开
            if (file.isExternal()) {
                if (managerUi != null) {
                    managerUi.showLoading("正在复制到内部缓存，稍后即可打开");
                }
                Executors.getInstance().background(new Runnable() {
                    @Override
                    public void run() {
                        // A null result from copyToCache means the copy failed and leads to the
                        // error branch below.
                        final FileWrapper cache = Files.getInstance().copyToCache(file);
                        if (cache != null) {
                            Executors.getInstance().ui(new Runnable() {
                                @Override
                                public void run() {
                                    if (managerUi != null) {
                                        managerUi.hideLoading();
                                    }
                                    final OpenFileResult result = OpenFileManager.getInstance().open(cache, box);
                                    if (!result.isSuccess()) {
                                        managerUi.showError(result.getMessage());
                                    }
                                }
                            });
                        } else {
                            Executors.getInstance().ui(new Runnable() {
                                @Override
                                public void run() {
                                    if (managerUi != null) {
                                        managerUi.hideLoading();
                                        managerUi.showError("复制到内部缓存失败");
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Single-file operations replace any selection and clipboard with just this file. Delete also
     * resets the state to normal before starting the background delete, while rename leaves the
     * lists untouched.
     */
    public void executeOperation(FileOperation operation) {
        if (operation == null) {
            return;
        }
        if (operation.getName().contentEquals("复制")) {
            checkFiles.clear();
            moveFiles.clear();
            copyFiles.clear();
            copyFiles.add(operation.getFile());
            updateState(STATE_CHECKED_TO_COPY);
        } else if (operation.getName().contentEquals("删除")) {
            checkFiles.clear();
            moveFiles.clear();
            copyFiles.clear();
            updateState(STATE_NORMAL);
            delete(operation.getFile());
        } else if (operation.getName().contentEquals("移动")) {
            checkFiles.clear();
            moveFiles.clear();
            copyFiles.clear();
            moveFiles.add(operation.getFile());
            updateState(STATE_CHECKED_TO_MOVE);
        } else if (operation.getName().contentEquals("重命名")) {
            showRenameDialog(operation.getFile());
        }
    }

    /**
     * Copy and move turn the current selection into the clipboard and empty the selection. Paste,
     * move-here and delete hand off to the background methods below.
     */
    public void executeOperation(EditOperation operation) {
        if (operation == null) {
            return;
        }
        if (operation.getName().contentEquals("复制")) {
            moveFiles.clear();
            copyFiles.clear();
            copyFiles.addAll(checkFiles);
            checkFiles.clear();
            updateState(STATE_CHECKED_TO_COPY);
        } else if (operation.getName().contentEquals("粘贴")) {
            pasteFiles();
        } else if (operation.getName().contentEquals("删除")) {
            deleteFiles();
        } else if (operation.getName().contentEquals("移动")) {
            copyFiles.clear();
            moveFiles.clear();
            moveFiles.addAll(checkFiles);
            checkFiles.clear();
            updateState(STATE_CHECKED_TO_MOVE);
        } else if (operation.getName().contentEquals("移动到此处")) {
            moveFiles();
        } else if (operation.getName().contentEquals("重命名")) {
            if (checkFiles.size() == 1) {
                showRenameDialog(checkFiles.get(0));
            }
        }
    }

    /**
     * Deletes one file in the background and refreshes on the UI thread afterwards; unlike
     * deleteFiles, it does not touch the state.
     */
    public void delete(final FileWrapper file) {
        if (managerUi != null) {
            managerUi.showLoading("正在删除文件");
        }
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                Files.getInstance().delete(file);
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        if (managerUi != null) {
                            managerUi.hideLoading();
                        }
                        refresh();
                    }
                });
            }
        });
    }

    /**
     * Works on a snapshot of the selection, so the user can keep checking files while the deletes
     * run. The state returns to normal only once all deletes finish.
     */
    public void deleteFiles() {
        if (managerUi != null) {
            managerUi.showLoading("正在删除文件");
        }
        final List<FileWrapper> toDelete = new ArrayList<>(checkFiles);
        checkFiles.clear();
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                // Every file checked when delete was chosen is deleted; the selection was emptied
                // before the task started.
                for (FileWrapper file : toDelete) {
                    Files.getInstance().delete(file);
                }
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        updateState(STATE_NORMAL);
                        if (managerUi != null) {
                            managerUi.hideLoading();
                        }
                        refresh();
                    }
                });
            }
        });
    }

    public void pasteFiles() {
        if (managerUi != null) {
            managerUi.showLoading("正在复制文件");
        }
        // The clipboard is snapshotted and emptied up front, so a second paste before this one
        // finishes copies nothing.
        final List<FileWrapper> toCopy = new ArrayList<>(copyFiles);
        copyFiles.clear();
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                for (FileWrapper file : toCopy) {
                    // getCurrentDir is read for each file on the background thread, so the target
                    // is whichever directory is current when that file is copied.
                    Files.getInstance().copy(file, getCurrentDir());
                }
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        updateState(STATE_NORMAL);
                        if (managerUi != null) {
                            managerUi.hideLoading();
                        }
                        refresh();
                    }
                });
            }
        });
    }

    public void moveFiles() {
        if (managerUi != null) {
            managerUi.showLoading("正在移动文件");
        }
        // Same snapshot-and-clear pattern as pasteFiles; the destination is likewise the directory
        // current at the moment each file is moved.
        final List<FileWrapper> toMove = new ArrayList<>(moveFiles);
        moveFiles.clear();
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                for (FileWrapper file : toMove) {
                    Files.getInstance().move(file, getCurrentDir());
                }
                Executors.getInstance().tryUi(new Runnable() {
                    @Override
                    public void run() {
                        updateState(STATE_NORMAL);
                        if (managerUi != null) {
                            managerUi.hideLoading();
                        }
                        refresh();
                    }
                });
            }
        });
    }

    /**
     * Runs the rename on the calling thread and only then schedules the refresh.
     */
    public void rename(FileWrapper file, String name) {
        Files.getInstance().rename(file, name);
        refresh();
    }

    public void createDir(String name) {
        Files.getInstance().createDir(getCurrentDir(), name);
        refresh();
    }

    /**
     * Ignored outside STATE_CHECKING. There is no duplicate test, so checking the same file twice
     * adds it twice, and one uncheck then removes only the first occurrence.
     */
    public void check(FileWrapper file) {
        if (state != STATE_CHECKING) {
            return;
        }
        checkFiles.add(file);
    }

    public void uncheck(FileWrapper file) {
        if (state != STATE_CHECKING) {
            return;
        }
        checkFiles.remove(file);
    }

    /**
     * Toggles multi-select. Entering it clears the selection and both clipboards. Leaving it
     * clears only the selection, so a clipboard made from the selection stays pasteable. It is
     * disabled while the current path is "/".
     */
    public void multiCheck() {
        if (getCurrentDir().getPath().contentEquals("/")) {
            return;
        }
        if (state == STATE_CHECKING) {
            checkFiles.clear();
            updateState(STATE_NORMAL);
        } else {
            checkFiles.clear();
            moveFiles.clear();
            copyFiles.clear();
            updateState(STATE_CHECKING);
        }
    }

    /**
     * Pops the top directory and its matching UI page, but never the root. For example, [root, A,
     * B] drops index 2 and A becomes current. The selection and state are reset even when nothing
     * can be popped.
     */
    public void back() {
        checkFiles.clear();
        updateState(STATE_NORMAL);
        if (dirs.size() > 1) {
            int index = dirs.size() - 1;
            dirs.remove(index);
            managerUi.remove(index);
            refresh();
        }
    }

    public void home() {
        checkFiles.clear();
        updateState(STATE_NORMAL);
        // Removes from the top down to index 1, so each remove(i) on the UI targets a page that
        // still exists. For example, [root, A, B] removes 2 and then 1, leaving only root.
        for (int i = dirs.size() - 1; i > 0; i--) {
            dirs.remove(i);
            managerUi.remove(i);
        }
        // 更新位置
        refresh();
    }

    public FileWrapper getCurrentDir() {
        return dirs.get(dirs.size() - 1);
    }

    public int getState() {
        return state;
    }

    /**
     * The change runs through tryUi. The UI is notified only when the value actually differs, so
     * repeated resets to normal cause no redundant UI updates.
     */
    private void updateState(final int newState) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (state != newState) {
                    state = newState;
                    if (managerUi != null) {
                        managerUi.updateState(state);
                    }
                }
            }
        });
    }

    /**
     * Re-lists the current directory on the UI thread and pushes both the location and the files.
     * It does nothing if the UI was never created.
     */
    public void refresh() {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (managerUi != null) {
                    final List<FileWrapper> files = getCurrentDir().listFiles();
                    managerUi.updateCurrentLocation(getCurrentDir());
                    managerUi.updateFiles(files);
                }
            }
        });
    }
}
