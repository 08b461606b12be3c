/*
 * Stores typed key-value settings for one module in the Save database. Each value is written as
 * text, together with a DataType tag, the module name and timestamps, and each read or write first
 * asks Save for the rows matching this module and key. Reads and writes treat a key as present
 * only when exactly one row matches, while has accepts any count above zero. Until Save holds its
 * DAO, lookups return an empty list, so writes are dropped and reads return their defaults.
 */
package com.brinorix.android.save;

import com.brinorix.android.save.database.DataType;
import com.brinorix.android.save.database.SaveEntity;

import java.util.List;

/**
 * desc : 模块配置管理
 */
public class ModuleSave implements EntityRepository {


    /**
     * Module tag written on each new entity and used to scope every query and clear.
     */
    private final String moduleName;

    public ModuleSave(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public boolean has(String key) {
        List<SaveEntity> entityList = Save.getInstance().get(moduleName, key);
        // True for one or more rows, whereas the getters and setters treat more than one row the
        // same as no row.
        return entityList != null && entityList.size() > 0;
    }

    @Override
    public void setString(String key, String value) {
        List<SaveEntity> entityList = Save.getInstance().get(moduleName, key);
        // With zero rows, or with more than one, a new entity is built instead of an update; both
        // branches end in Save.set.
        if (entityList == null || entityList.size() != 1) {
            SaveEntity saveEntity = new SaveEntity();
            saveEntity.setDataType(DataType.STRING);
            saveEntity.setDataKey(key);
            saveEntity.setDataValue(value);
            saveEntity.setModule(moduleName);
            saveEntity.setCreateTime(System.currentTimeMillis());
            saveEntity.setModifyTime(System.currentTimeMillis());
            Save.getInstance().set(saveEntity);
        } else {
            // An update changes the value, the data type and the modify time. The stored
            // createTime stays as it was.
            SaveEntity saveEntity = entityList.get(0);
            saveEntity.setDataValue(value);
            saveEntity.setDataType(DataType.STRING);
            saveEntity.setModifyTime(System.currentTimeMillis());
            Save.getInstance().set(saveEntity);
        }
    }

    @Override
    public String getString(String key) {
        // A missing key gives an empty string.
        return getString(key, "");
    }

    @Override
    public void setInt(String key, int value) {
        List<SaveEntity> entityList = Save.getInstance().get(moduleName, key);
        if (entityList == null || entityList.size() != 1) {
            SaveEntity saveEntity = new SaveEntity();
            saveEntity.setDataType(DataType.INT);
            saveEntity.setDataKey(key);
            // The int is stored as its decimal text, so 42 becomes "42", which getInt parses back.
            saveEntity.setDataValue(value + "");
            saveEntity.setModule(moduleName);
            saveEntity.setCreateTime(System.currentTimeMillis());
            saveEntity.setModifyTime(System.currentTimeMillis());
            Save.getInstance().set(saveEntity);
        } else {
            SaveEntity saveEntity = entityList.get(0);
            saveEntity.setDataValue(value + "");
            saveEntity.setDataType(DataType.INT);
            saveEntity.setModifyTime(System.currentTimeMillis());
            Save.getInstance().set(saveEntity);
        }
    }

    @Override
    public int getInt(String key) {
        return getInt(key, 0);
    }

    @Override
    public void setBool(String key, boolean value) {
        List<SaveEntity> entityList = Save.getInstance().get(moduleName, key);
        if (entityList == null || entityList.size() != 1) {
            SaveEntity saveEntity = new SaveEntity();
            saveEntity.setDataType(DataType.BOOLEAN);
            saveEntity.setDataKey(key);
            // Stored as "true" or "false", the text that Boolean.parseBoolean reads back.
            saveEntity.setDataValue(value + "");
            saveEntity.setModule(moduleName);
            saveEntity.setCreateTime(System.currentTimeMillis());
            saveEntity.setModifyTime(System.currentTimeMillis());
            Save.getInstance().set(saveEntity);
        } else {
            SaveEntity saveEntity = entityList.get(0);
            saveEntity.setDataValue(value + "");
            saveEntity.setDataType(DataType.BOOLEAN);
            saveEntity.setModifyTime(System.currentTimeMillis());
            Save.getInstance().set(saveEntity);
        }
    }

    @Override
    public boolean getBool(String key) {
        return getBool(key, false);
    }

    @Override
    public void setLong(String key, long value) {
        List<SaveEntity> entityList = Save.getInstance().get(moduleName, key);
        if (entityList == null || entityList.size() != 1) {
            SaveEntity saveEntity = new SaveEntity();
            saveEntity.setDataType(DataType.LONG);
            saveEntity.setDataKey(key);
            // The long is stored as decimal text, for example 10000000000L becomes "10000000000".
            saveEntity.setDataValue(value + "");
            saveEntity.setModule(moduleName);
            saveEntity.setCreateTime(System.currentTimeMillis());
            saveEntity.setModifyTime(System.currentTimeMillis());
            Save.getInstance().set(saveEntity);
        } else {
            SaveEntity saveEntity = entityList.get(0);
            saveEntity.setDataValue(value + "");
            saveEntity.setDataType(DataType.LONG);
            saveEntity.setModifyTime(System.currentTimeMillis());
            Save.getInstance().set(saveEntity);
        }
    }

    @Override
    public long getLong(String key) {
        return getLong(key, 0L);
    }

    @Override
    public void setDouble(String key, double value) {
        List<SaveEntity> entityList = Save.getInstance().get(moduleName, key);
        if (entityList == null || entityList.size() != 1) {
            SaveEntity saveEntity = new SaveEntity();
            saveEntity.setDataType(DataType.DOUBLE);
            saveEntity.setDataKey(key);
            // String concatenation gives text such as "3.5" or "1.0E10", which Double.parseDouble
            // reads back.
            saveEntity.setDataValue(value + "");
            saveEntity.setModule(moduleName);
            saveEntity.setCreateTime(System.currentTimeMillis());
            saveEntity.setModifyTime(System.currentTimeMillis());
            Save.getInstance().set(saveEntity);
        } else {
            SaveEntity saveEntity = entityList.get(0);
            saveEntity.setDataValue(value + "");
            saveEntity.setDataType(DataType.DOUBLE);
            saveEntity.setModifyTime(System.currentTimeMillis());
            Save.getInstance().set(saveEntity);
        }
    }

    @Override
    public double getDouble(String key) {
        // The int literal 0 widens to the default 0.0.
        return getDouble(key, 0);
    }

    @Override
    public List<SaveEntity> getAll() {
        // An empty key makes Save return every row of this module.
        return Save.getInstance().get(moduleName, "");
    }

    @Override
    public void saveAll(List<SaveEntity> saveEntities) {
        // Entities go to Save as they are; this method does not stamp moduleName on them, so each
        // keeps whatever module it already carries.
        Save.getInstance().set(saveEntities);
    }

    @Override
    public void clear() {
        // Deletes every row tagged with this module. Save ignores a null or empty module name.
        Save.getInstance().clear(moduleName);
    }

    @Override
    public String getString(String key, String value) {
        List<SaveEntity> entityList = Save.getInstance().get(moduleName, key);
        if (entityList == null || entityList.size() != 1) {
            return value;
        }
        SaveEntity saveEntity = entityList.get(0);
        // Returns the stored text whatever its DataType, so a key written with setInt(key, 42)
        // reads back as "42".
        return saveEntity.getDataValue();
    }

    @Override
    public int getInt(String key, int value) {
        List<SaveEntity> entityList = Save.getInstance().get(moduleName, key);
        if (entityList == null || entityList.size() != 1) {
            return value;
        }
        SaveEntity saveEntity = entityList.get(0);
        // A type mismatch returns the default: a key written with setLong reads back here as
        // value, not as its number.
        return saveEntity.getDataType() == DataType.INT ? Integer.parseInt(saveEntity.getDataValue()) : value;
    }

    @Override
    public boolean getBool(String key, boolean value) {
        List<SaveEntity> entityList = Save.getInstance().get(moduleName, key);
        if (entityList == null || entityList.size() != 1) {
            return value;
        }
        SaveEntity saveEntity = entityList.get(0);
        // Any DataType other than BOOLEAN returns the default without parsing.
        return saveEntity.getDataType() == DataType.BOOLEAN ? Boolean.parseBoolean(saveEntity.getDataValue()) : value;
    }

    @Override
    public long getLong(String key, long value) {
        List<SaveEntity> entityList = Save.getInstance().get(moduleName, key);
        if (entityList == null || entityList.size() != 1) {
            return value;
        }
        SaveEntity saveEntity = entityList.get(0);
        // Only LONG rows are parsed, so an INT row holding "5" still returns the default.
        return saveEntity.getDataType() == DataType.LONG ? Long.parseLong(saveEntity.getDataValue()) : value;
    }

    @Override
    public double getDouble(String key, double value) {
        List<SaveEntity> entityList = Save.getInstance().get(moduleName, key);
        if (entityList == null || entityList.size() != 1) {
            return value;
        }
        SaveEntity saveEntity = entityList.get(0);
        // Only DOUBLE rows are parsed; a FLOAT row with the same text still returns the default.
        return saveEntity.getDataType() == DataType.DOUBLE ? Double.parseDouble(saveEntity.getDataValue()) : value;
    }

    @Override
    public void setFloat(String key, float value) {
        List<SaveEntity> entityList = Save.getInstance().get(moduleName, key);
        if (entityList == null || entityList.size() != 1) {
            SaveEntity saveEntity = new SaveEntity();
            saveEntity.setDataType(DataType.FLOAT);
            saveEntity.setDataKey(key);
            // Float text, for example 1.5f is stored as "1.5".
            saveEntity.setDataValue(value + "");
            saveEntity.setModule(moduleName);
            saveEntity.setCreateTime(System.currentTimeMillis());
            saveEntity.setModifyTime(System.currentTimeMillis());
            Save.getInstance().set(saveEntity);
        } else {
            SaveEntity saveEntity = entityList.get(0);
            saveEntity.setDataValue(value + "");
            saveEntity.setDataType(DataType.FLOAT);
            saveEntity.setModifyTime(System.currentTimeMillis());
            Save.getInstance().set(saveEntity);
        }
    }

    @Override
    public float getFloat(String key) {
        return getFloat(key, 0);
    }

    @Override
    public float getFloat(String key, float value) {
        List<SaveEntity> entityList = Save.getInstance().get(moduleName, key);
        if (entityList == null || entityList.size() != 1) {
            return value;
        }
        SaveEntity saveEntity = entityList.get(0);
        // Only FLOAT rows are parsed, so a DOUBLE row holding "1.5" returns value.
        return saveEntity.getDataType() == DataType.FLOAT ? Float.parseFloat(saveEntity.getDataValue()) : value;
    }

    @Override
    public void set(String key, int value) {
        // Each set overload picks its typed setter by the argument's static type, so set(key, 5)
        // stores INT and set(key, 5L) stores LONG.
        setInt(key, value);
    }

    @Override
    public void set(String key, long value) {
        setLong(key, value);
    }

    @Override
    public void set(String key, float value) {
        setFloat(key, value);
    }

    @Override
    public void set(String key, String value) {
        setString(key, value);
    }

    @Override
    public void set(String key, double value) {
        setDouble(key, value);
    }

    @Override
    public void set(String key, boolean value) {
        setBool(key, value);
    }
}
