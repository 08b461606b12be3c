/*
 * Creates Room databases for callers once the library is ready. A request waits on the lifecycle
 * manager until the permissions library, the "files" library and this library report INITED. This
 * library reports INITED from checkLifeCycle, once both a context and a non-empty rootDir exist.
 * When the callback runs, the database is built at once if rootDir sits directly inside the app's
 * external Documents directory; otherwise it is built only after file permission is granted. The
 * built database, or a failure, goes back through DatabaseCreateCallback.
 */
package com.brinorix.android.room;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.room.Room;
import androidx.room.migration.Migration;

import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.FilePermissionCallback;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.life_cycle.LifeCycleRequest;
import com.brinorix.android.permission.singleton.Permissions;

import java.io.File;
import java.nio.charset.StandardCharsets;

import net.sqlcipher.database.SupportFactory;

/**
 * desc : room 单例
 */
public class Rooms extends InitializableObject {

    /**
     * Default directory for databases whose request has no path. It is also the path that isApp
     * tests before file permission is asked.
     */
    private String rootDir;

    private static Rooms instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static Rooms getInstance() {
        if (instance == null) {
            instance = new Rooms();
        }
        return instance;
    }

    private Rooms() {
    }

    @Override
    protected void doInitialWork(Context context) {
        // Reports INITED only if rootDir was set earlier; otherwise setRootDir sends the report
        // later.
        checkLifeCycle();
    }

    @Deprecated
    public void setBasePath(String basePath) {
        setRootDir(basePath);
    }

    public String getRootDir() {
        return rootDir;
    }


    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
        // Setting a non-empty directory after a context exists is what releases any createDatabase
        // call waiting on this library. Setting it again sends the notification again.
        checkLifeCycle();
    }

    /**
     * 创建数据库
     *
     * @param request        创建参数
     * @param createCallback 创建回调
     * @param <T>            RoomDatabase 数据库的实现类
     */
    public <T extends RoomDatabase> void createDatabase(DatabaseRequest<T> request,
                                                        DatabaseCreateCallback<T> createCallback) {
        // The callback runs only after all three libraries have reported INITED, so no database is
        // built before rootDir is set.
        LifeCycleManager.getInstance().wait(LifeCycleRequest.newBuilder()
                .wait(Permissions.getInstance().getLibraryName(), LifeCycle.INITED)
                .wait("files", LifeCycle.INITED) // 等待文件库初始化
                .wait(getLibraryName(), LifeCycle.INITED)//等待本库初始化
                .callback(() -> {
                    // The permission decision looks at rootDir, even when the request names its
                    // own path.
                    if (isApp(getContext(), rootDir)) {
                        __createDatabase(request, createCallback);
                    } else {
                        Files.getInstance().requestFilePermission(new FilePermissionCallback() {
                            @Override
                            public void onGranted() {
                                __createDatabase(request, createCallback);
                            }

                            @Override
                            public void onDenied() {
                                // On denial no database is built and the caller only gets
                                // onCreateFailed.
                                createCallback.onCreateFailed();
                            }
                        });
                    }
                }).build());
    }

    private <T extends RoomDatabase> void __createDatabase(DatabaseRequest<T> request, DatabaseCreateCallback<T> createCallback) {
        String name = request.getName();
        String path;
        // A null or empty request path falls back to rootDir.
        if (TextUtils.isEmpty(request.getPath())) {
            path = rootDir;
        } else {
            path = request.getPath();
        }

        // For example, name "SaveEntity" becomes "SaveEntity.sqlite3", while a name that already
        // ends in ".sqlite3" is kept as it is; the file then lives at path + "/" + name.
        if (!name.endsWith(".sqlite3")) {
            name += ".sqlite3";
        }
        System.out.println("Create Database \"" + name + "\" at " + path);
        // Main-thread queries are allowed, the journal mode is TRUNCATE, and queries and
        // transactions share the one executor from Executors.
        androidx.room.RoomDatabase.Builder<T> tBuilder = Room.databaseBuilder(
                getContext(),
                request.getClazz(),
                path + "/" + name)
                .allowMainThreadQueries()
                .setJournalMode(androidx.room.RoomDatabase.JournalMode.TRUNCATE)
                .setQueryExecutor(Executors.getInstance().getExecutor())
                .setTransactionExecutor(Executors.getInstance().getExecutor());

        if (request.isEncrypted()) {
            // Encrypted databases open through SQLCipher's SupportFactory, keyed with the
            // passphrase's UTF-8 bytes.
            SupportFactory factory = new SupportFactory(request.getPassphrase().getBytes(StandardCharsets.UTF_8));
            tBuilder.openHelperFactory(factory);
        }
        // Migrations are registered only when the request lists at least one.
        if (request.getMigrations().size() > 0) {
            tBuilder.addMigrations(request.getMigrations().toArray(new Migration[]{}));
        }
        T build = tBuilder.build();
        createCallback.onCreateDaoSuccess(build);
    }

    /**
     * 创建数据库
     *
     * @param context   上下文
     * @param name      数据库名称
     * @param path      数据库所在目录
     * @param clazz     数据库的 clazz
     * @param onSuccess 创建回调
     * @param <T>       RoomDatabase 数据库的实现类
     */
    @Deprecated
    public <T extends RoomDatabase> void createDatabase(
            Context context, String name, String path, Class<T> clazz, DatabaseCreateCallback<T> onSuccess) {
        // Builds an encrypted request from the given name, path and class and forwards it to the
        // request-based overload. The context parameter is not passed on.
        createDatabase(DatabaseRequest.create(clazz)
                .encrypted(true)
                .passphrase("YOUR_PASSPHRASE")
                .name(name)
                .path(path)
                .build(), onSuccess);
    }

    /**
     * Returns true only when path is non-null and its parent directory string equals the path of
     * the app's external Documents directory. For example, <Documents dir>/db gives true, while
     * the Documents dir itself or a deeper folder gives false. An exception from the File calls
     * yields false.
     */
    private boolean isApp(Context context, String path) {
        if (path != null) {
            String name = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath();
            try {
                File file = new File(path);
                if (file.getParentFile() != null) {
                    return name.contentEquals(file.getParentFile().getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void checkLifeCycle() {
        if (getContext() != null) {
            // Needs both a context and a non-empty rootDir, so whichever of init and setRootDir
            // comes last sends the notification.
            if (rootDir != null && rootDir.length() > 0) {
                LifeCycleManager.getInstance().notify(getLibraryName(), LifeCycle.INITED);
            }
        }
    }

    @Override
    protected void doDestroyWork(Context context) {
    }

    /**
     * Save waits for the literal "room", so this name and that string must stay equal.
     */
    public String getLibraryName() {
        return "room";
    }
}
