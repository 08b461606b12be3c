/*
 * Lazily opens a per-mini-app database and exposes insert and keyed lookup on its SaveDao.
 * createDatabase waits, through LifeCycleManager, until the permission and room libraries are
 * ready. It then builds the database on a background thread in the mini app's database directory
 * and publishes the DAO to the volatile field. insert and getEntity check that field on every call
 * and do nothing, or return null, until it is set. Calls made before creation finishes are
 * therefore lost, not queued. insert and getEntity print exceptions instead of throwing them.
 */
package com.brinorix.android.mini_app;

import android.text.TextUtils;

import com.brinorix.android.database_util.SqLiteSelection;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.life_cycle.LifeCycleRequest;
import com.brinorix.android.permission.singleton.Permissions;
import com.brinorix.android.room.DatabaseCreateCallback;
import com.brinorix.android.room.DatabaseRequest;
import com.brinorix.android.room.Rooms;
import com.brinorix.android.save.database.SaveDao;
import com.brinorix.android.save.database.SaveDatabase;
import com.brinorix.android.save.database.SaveEntity;

import java.util.List;

class SaveDatabaseManager {
    private static final String MODULE = "mini_app";
    /**
     * Written from the background creation callback and read from caller threads; volatile makes
     * the assignment visible to them without locking.
     */
    private volatile SaveDao dao;

    public SaveDatabaseManager() {
    }

    /**
     * 创建数据库
     *
     * @param miniApp
     * @param callback
     */
    public void createDatabase(final MiniApp miniApp, final SaveDatabaseCreateCallback callback) {
        // A DAO already exists, so the callback fires at once on the caller's thread and no second
        // database is built.
        if (dao != null) {
            callback.onCreate();
            return;
        }
        try {
            // Without an app or its info, nothing is created and the callback is never invoked.
            if (miniApp == null || miniApp.getInfo() == null) {
                return;
            }
            // The callback body runs only after both named libraries have been waited on; each
            // name comes from that library's singleton.
            LifeCycleRequest wait = LifeCycleRequest.newBuilder()
                    .wait(Permissions.getInstance().getLibraryName())
                    .wait(Rooms.getInstance().getLibraryName())
                    .callback(() -> {
                        // A null or empty directory aborts creation with only a printed message;
                        // the callback is not invoked.
                        if (!TextUtils.isEmpty(miniApp.getDatabaseDir())) {
                            Executors.getInstance().background(new Runnable() {
                                @Override
                                public void run() {
                                    Rooms.getInstance().createDatabase(DatabaseRequest.create(SaveDatabase.class)
                                            .name("SaveEntity")
                                            .path(miniApp.getDatabaseDir())
                                            .build(), new DatabaseCreateCallback<SaveDatabase>() {
                                        @Override
                                        public void onCreateDaoSuccess(SaveDatabase saveDatabase) {
                                            // The DAO is assigned before notifying, so the
                                            // callback can use insert or getEntity straight away.
                                            dao = saveDatabase.getUserDao();
                                            if (callback != null) {
                                                callback.onCreate();
                                            }
                                        }

                                        @Override
                                        public void onCreateFailed() {
                                            // On failure the DAO stays null and the callback is
                                            // never called, so every later insert and getEntity
                                            // does nothing.
                                            System.out.println("Save：" + "appletsId="
                                                    + miniApp.getInfo().getId() + "，创建数据库失败");
                                        }
                                    });
                                }
                            });
                        } else {
                            System.out.println("Save：Create Database Failed,Directory Exception");
                        }
                    })
                    .build();
            LifeCycleManager.getInstance().wait(wait);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存实体
     *
     * @param entity
     */
    public void insert(SaveEntity entity) {
        try {
            if (dao != null) {
                dao.insert(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询实体
     *
     * @param key
     * @return
     */
    public SaveEntity getEntity(String key) {
        try {
            // The query matches both the key and this module's name, so an entry saved under
            // another module with the same key is not returned.
            if (key != null && dao != null) {
                List<SaveEntity> list = dao.queryByParams(
                        SqLiteSelection.create()
                                .equalTo("dataKey", key)
                                .equalTo("module", MODULE)
                                .build());
                // If several rows match, the first one the query returns wins.
                if (list != null && list.size() > 0) {
                    return list.get(0);
                } else {
                    System.out.println("Save Get Failed,Not Found Value");
                }
            } else if (key != null) {
                System.out.println("Save Get Failed,Module Or Key Is Null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
