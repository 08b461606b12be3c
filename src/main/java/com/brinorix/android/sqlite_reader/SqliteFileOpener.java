/*
 * A singleton FileOpener that tells plain SQLite files from encrypted ones and hands a matching
 * executor to the installed RoomUi. open returns success at once and does the real work on a
 * background executor. It compares the first 15 bytes against the SQLite header and opens matching
 * files directly. Any other file gets a passphrase prompt, and the value entered is cached per
 * path to prefill the next prompt. The showDatabase overloads also let callers view a RoomDatabase
 * or a single RoomDao through the same ui, and nothing is shown while ui is null.
 */
package com.brinorix.android.sqlite_reader;

import android.content.Context;
import android.text.InputType;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file_ui.open_file.FileOpener;
import com.brinorix.android.file_ui.open_file.OpenFileResult;
import com.brinorix.android.prompt_dialog.PromptCallback;
import com.brinorix.android.prompt_dialog.PromptDialogUseCase;
import com.brinorix.android.prompt_dialog.PromptRequest;
import com.brinorix.android.room.RoomDao;
import com.brinorix.android.room.RoomDatabase;
import com.brinorix.android.room.RoomObject;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SqliteFileOpener extends InitializableObject implements FileOpener {

    /**
     * Created eagerly, so every getInstance call returns the same opener and the same passphrase
     * cache.
     */
    private static final SqliteFileOpener instance = new SqliteFileOpener();

    public static SqliteFileOpener getInstance() {
        return instance;
    }

    private RoomUi ui;
    /**
     * Maps each file path to the passphrase last confirmed for it, for the life of the singleton.
     */
    private final Map<String, String> cachedPassphrase = new HashMap<>();

    private SqliteFileOpener() {
    }

    public void setUi(RoomUi ui) {
        this.ui = ui;
    }

    @Override
    public OpenFileResult open(final Context context, final FileWrapper file, Box box) {
        if (box == null) {
            // With no box given, the first box is used, and it also hosts the passphrase prompt.
            box = Boxes.getInstance().getFirstBox();
        }
        final Box showBox = box;
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                InputStream cin = file.createInputStream();
                if (cin != null) {
                    // Fifteen bytes is exactly the length of the "SQLite format 3" text compared
                    // below.
                    byte[] buffer = new byte[15];
                    int length = 0;
                    try {
                        // Any file whose first 15 bytes do not match the header takes the
                        // passphrase path. For an empty file read returns -1, and a shorter read
                        // leaves the buffer tail at zero.
                        length = cin.read(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            cin.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // 明文SQLite文件以该头部开始，否则按加密数据库处理
                    if (length > 0 && Arrays.equals("SQLite format 3".getBytes(), buffer)) {
                        // Runs on the background thread, so the ui is handed the executor from
                        // there.
                        showDatabase(file);
                    } else {
                        // The prompt is prefilled with a fixed default unless this path had a
                        // passphrase confirmed before.
                        String passphrase = "DEFAULT_PASSPHRASE";
                        if (cachedPassphrase.containsKey(file.getPath())) {
                            passphrase = cachedPassphrase.get(file.getPath());
                        }
                        PromptDialogUseCase useCase = new PromptDialogUseCase();
                        PromptRequest request = PromptRequest
                                .newBuilder()
                                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                                .hint("请输入密码")
                                .title("加密数据库密码")
                                .value(passphrase)
                                .build();
                        useCase.start(request, new PromptCallback() {
                            @Override
                            public void onPromptCancel() {
                                // do nothing
                            }

                            @Override
                            public void onPromptConfirm(String input) {
                                // Stored before the open attempt, so even a wrong value is offered
                                // again on the next open of this file.
                                cachedPassphrase.put(file.getPath(), input);
                                try {
                                    // SQLCipher's native library is loaded before its first open.
                                    SQLiteDatabase.loadLibs(context);
                                    showSqlcipherDatabase(file, cachedPassphrase.get(file.getPath()));
                                } catch (Exception e) {
                                    // The error toast goes to the first box, not necessarily to
                                    // the box that showed the prompt.
                                    Boxes.getInstance().getFirstBox().showToast("出错了！");
                                }
                            }
                        }, showBox);
                    }
                }
            }
        });
        // Success is reported right away, before the header check or the prompt has run.
        return new OpenFileResult(true, "打开成功");
    }

    /**
     * No setup or teardown is needed, so init and destroy only toggle the inherited flag.
     */
    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }

    public void showDatabase(FileWrapper file) {
        // Without a ui, no executor is created.
        if (ui != null) {
            ui.showDatabase(new SqliteDatabaseExecutor(file));
        }
    }

    public void showSqlcipherDatabase(FileWrapper file, String passphrase) {
        // The passphrase is passed on unchanged; a wrong one only shows up when the executor opens
        // the file.
        if (ui != null) {
            ui.showDatabase(new SqlcipherDatabaseExecutor(file, passphrase));
        }
    }

    public void showDatabase(RoomDatabase database) {
        if (ui != null) {
            // A null database is ignored even when a ui is set.
            if (database != null) {
                ui.showDatabase(new RoomDatabaseExecutor(database));
            }
        }
    }

    public <T extends RoomObject> void showDatabase(RoomDao<T> dao) {
        // The DAO executor shows just that DAO's table.
        if (ui != null) {
            ui.showDatabase(new RoomDaoDatabaseExecutor<>(dao));
        }
    }
}
