/*
 * Stores string key-value pairs for a mini app through SaveDatabaseManager, tagging each entry
 * with a fixed module value that lookups also filter on. init must run first. Until the manager
 * has its DAO, set drops values without notice and get returns an empty string. Writes build a
 * SaveEntity typed as STRING. A null key is rejected, and a null value is stored as an empty
 * string.
 */
package com.brinorix.android.mini_app;

import com.brinorix.android.save.database.DataType;
import com.brinorix.android.save.database.SaveEntity;

public class Save {
    private static final String MODULE = "mini_app";
    private final SaveDatabaseManager databaseManager = new SaveDatabaseManager();

    /**
     * 初始化数据库
     *
     * @param miniApp
     */
    public void init(MiniApp miniApp) {
        // The callback is empty and creation finishes asynchronously, so the caller gets no signal
        // here when storage becomes usable.
        databaseManager.createDatabase(miniApp, new SaveDatabaseCreateCallback() {
            @Override
            public void onCreate() {

            }
        });
    }

    /**
     * 保持键值对
     *
     * @param key
     * @param value
     */
    public void set(String key, String value) {
        SaveEntity createEntity = createEntity(key, value);
        if (createEntity != null) {
            databaseManager.insert(createEntity);
        }
    }

    /**
     * 根据key获取持久化数据
     *
     * @param key
     * @return
     */
    public String get(String key) {
        SaveEntity saveEntity = databaseManager.getEntity(key);
        if (saveEntity != null) {
            return saveEntity.getDataValue();
        }
        // Missing keys, null keys and a database not yet created all yield an empty string rather
        // than null.
        return "";
    }

    /**
     * 创建持久化实体
     *
     * @param key
     * @param value
     * @return
     */
    private SaveEntity createEntity(String key, String value) {
        try {
            if (key != null) {
                SaveEntity saveEntity = new SaveEntity();
                saveEntity.setModule(MODULE);
                saveEntity.setDataKey(key);
                saveEntity.setDataType(DataType.STRING);
                saveEntity.setDataValue(value == null ? "" : value);
                return saveEntity;
            } else {
                System.out.println("JsPluginSave Put Failed,Key Is Null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
