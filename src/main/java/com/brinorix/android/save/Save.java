/*
 * Owns the DAO for the shared settings database and serves queries to ModuleSave instances.
 * Initialization waits until the permissions library and "room" report INITED. It then asks Rooms,
 * on a background thread, for a SaveDatabase named SaveEntity; once that is built, the DAO is
 * stored and "save" reports INITED. Each query and write checks for the DAO first, so calls made
 * before that point return empty lists or do nothing. The key-value shortcuts at the end act on
 * the "app" module through AppSave.
 */
package com.brinorix.android.save;

import android.content.Context;
import android.text.TextUtils;

import com.brinorix.android.database_util.SqLiteSelection;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.life_cycle.LifeCycleRequest;
import com.brinorix.android.permission.singleton.Permissions;
import com.brinorix.android.room.DatabaseCreateCallback;
import com.brinorix.android.room.DatabaseRequest;
import com.brinorix.android.room.Rooms;
import com.brinorix.android.save.database.SaveDao;
import com.brinorix.android.save.database.SaveDatabase;
import com.brinorix.android.save.database.SaveEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 模块配置管理
 */
public class Save extends InitializableObject {

    /**
     * Null until the database callback runs; each data method checks it first.
     */
    private SaveDao dao;

    private static Save instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static Save getInstance() {
        if (instance == null) {
            instance = new Save();
        }
        return instance;
    }

    private Save() {

    }

    @Override
    protected void doInitialWork(Context context) {
        LifeCycleManager.getInstance().wait(LifeCycleRequest.newBuilder()
                .wait(Permissions.getInstance().getLibraryName(), LifeCycle.INITED)
                .wait("room", LifeCycle.INITED)
                .callback(() -> {
                    Executors.getInstance().background(new Runnable() {
                        @Override
                        public void run() {
                            // The request gives no path, so Rooms places the file
                            // SaveEntity.sqlite3 in its rootDir.
                            Rooms.getInstance().createDatabase(DatabaseRequest.create()
                                    .name("SaveEntity")
                                    .clazz(SaveDatabase.class)
                                    .build(), new DatabaseCreateCallback<SaveDatabase>() {
                                @Override
                                public void onCreateDaoSuccess(SaveDatabase saveDatabase) {
                                    dao = saveDatabase.getUserDao();
                                    LifeCycleManager.getInstance().notify(getLibraryName(), LifeCycle.INITED);
                                }

                                @Override
                                public void onCreateFailed() {
                                    // On failure dao stays null and "save" does not report INITED
                                    // here, so reads keep returning empty results.
                                    System.out.println("save 数据库 初始化失败");
                                }
                            });
                        }
                    });
                }).build());
    }

    public String getLibraryName() {
        return "save";
    }

    @Override
    protected void doDestroyWork(Context context) {

    }

    public ModuleSave create(String module) {
        // Returns a new handle on each call; handles with the same module name read and write the
        // same rows.
        return new ModuleSave(module);
    }

    /**
     * An empty module returns every row of all modules, an empty key returns the module's rows,
     * and otherwise only rows matching both are returned. A null result or a missing DAO becomes a
     * new empty list, so callers never receive null.
     */
    public List<SaveEntity> get(String module, String key) {
        List<SaveEntity> list = null;
        if (dao != null) {
            if (TextUtils.isEmpty(module)) {
                list = dao.queryAll();
            } else {
                if (TextUtils.isEmpty(key)) {
                    list = dao.queryByParams(SqLiteSelection.create().equalTo("module", module).build());
                } else {
                    list = dao.queryByParams(SqLiteSelection.create().equalTo("dataKey", key).equalTo("module", module).build());
                }
            }
            if (list != null) {
                return list;
            }
        }
        return new ArrayList<>();
    }

    public void set(SaveEntity saveEntity) {
        // Before the DAO exists the write is dropped without notice.
        if (dao == null) {
            return;
        }
        dao.insert(saveEntity);
    }

    public void set(List<SaveEntity> saveEntityList) {
        if (dao == null) {
            return;
        }
        dao.insert(saveEntityList);
    }

    public List<SaveEntity> getModuleName() {
        if (dao != null) {
            // Grouping by module yields one row per module, which is used to list module names.
            List<SaveEntity> list = dao.queryByParams(SqLiteSelection.create().groupBy("module").build());
            if (list != null) {
                return list;
            }
        }
        return new ArrayList<>();
    }

    public List<SaveEntity> getAllModuleEntity() {
        if (dao != null) {
            // Returns all rows, sorted by module name.
            List<SaveEntity> list = dao.queryByParams(SqLiteSelection.create().orderBy("module").build());
            if (list != null) {
                return list;
            }
        }
        return new ArrayList<>();
    }

    public void clear(String moduleName) {
        // A null or empty name deletes nothing. Otherwise the number of deleted rows is printed.
        if (moduleName != null && moduleName.length() > 0) {
            if (dao == null) {
                return;
            }
            int delete = dao.delete(SqLiteSelection.create().equalTo("module", moduleName).build());
            System.out.println("删除配置:" + moduleName + ",数量:" + delete);
        }
    }

    public void delete(String moduleName, String key) {
        // Needs both module and key to be non-null, and deletes only the rows matching both.
        if (moduleName != null && key != null) {
            if (dao != null) {
                dao.delete(SqLiteSelection.create().equalTo("module", moduleName).equalTo("dataKey", key).build());
            }
        }
    }


    /**
     * The methods from here on are shortcuts for the "app" module, reached through AppSave.
     */
    public boolean has(String key) {
        return AppSave.getInstance().has(key);
    }

    public void setString(String key, String value) {
        AppSave.getInstance().setString(key, value);
    }

    public String getString(String key) {
        return AppSave.getInstance().getString(key);
    }

    public String getString(String key, String value) {
        return AppSave.getInstance().getString(key, value);
    }

    public void setInt(String key, int value) {
        AppSave.getInstance().setInt(key, value);
    }

    public int getInt(String key) {
        return AppSave.getInstance().getInt(key);
    }

    public int getInt(String key, int value) {
        return AppSave.getInstance().getInt(key, value);
    }

    public void setBool(String key, boolean value) {
        AppSave.getInstance().setBool(key, value);
    }

    public boolean getBool(String key) {
        return AppSave.getInstance().getBool(key);
    }

    public boolean getBool(String key, boolean value) {
        return AppSave.getInstance().getBool(key, value);
    }

    public void setLong(String key, long value) {
        AppSave.getInstance().setLong(key, value);
    }

    public long getLong(String key) {
        return AppSave.getInstance().getLong(key);
    }

    public long getLong(String key, long value) {
        return AppSave.getInstance().getLong(key, value);
    }

    public void setDouble(String key, double value) {
        AppSave.getInstance().setDouble(key, value);
    }

    public double getDouble(String key) {
        return AppSave.getInstance().getDouble(key);
    }

    public double getDouble(String key, double value) {
        return AppSave.getInstance().getDouble(key, value);
    }

    public void setFloat(String key, float value) {
        AppSave.getInstance().setFloat(key, value);
    }

    public float getFloat(String key) {
        return AppSave.getInstance().getFloat(key);
    }

    public float getFloat(String key, float value) {
        return AppSave.getInstance().getFloat(key, value);
    }

    public List<SaveEntity> getAll() {
        return AppSave.getInstance().getAll();
    }

    public void saveAll(List<SaveEntity> saveEntities) {
        AppSave.getInstance().saveAll(saveEntities);
    }

    public void clear() {
        AppSave.getInstance().clear();
    }

    public void set(String key, int value) {
        // These overloads resolve by static type, as in ModuleSave: set(key, 5) stores INT and
        // set(key, 5.0) stores DOUBLE.
        setInt(key, value);
    }

    public void set(String key, long value) {
        setLong(key, value);
    }

    public void set(String key, float value) {
        setFloat(key, value);
    }

    public void set(String key, String value) {
        setString(key, value);
    }

    public void set(String key, double value) {
        setDouble(key, value);
    }

    public void set(String key, boolean value) {
        setBool(key, value);
    }
}
