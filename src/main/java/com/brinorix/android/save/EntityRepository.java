/*
 * Defines a typed key-value store. Each set overload mirrors a named setter, each getter comes
 * with and without a fallback, and getAll, saveAll and clear act on the whole set. ModuleSave
 * implements it per module and stores each value as text tagged with its type.
 */
package com.brinorix.android.save;

import com.brinorix.android.save.database.SaveEntity;

import java.util.List;

public interface EntityRepository {

    boolean has(String key);

    void set(String key, int value);

    void setInt(String key, int value);

    void set(String key, long value);

    void setLong(String key, long value);

    void set(String key, float value);

    void setFloat(String key, float value);

    void set(String key, String value);

    void setString(String key, String value);

    void set(String key, double value);

    void setDouble(String key, double value);

    void set(String key, boolean value);

    void setBool(String key, boolean value);

    /**
     * In each two-argument getter, the second argument is the fallback returned when no usable
     * value exists.
     */
    String getString(String key, String value);

    String getString(String key);

    int getInt(String key, int value);

    int getInt(String key);

    boolean getBool(String key, boolean value);

    boolean getBool(String key);

    long getLong(String key, long value);

    long getLong(String key);

    double getDouble(String key, double value);

    double getDouble(String key);

    float getFloat(String key, float value);

    float getFloat(String key);

    List<SaveEntity> getAll();

    void saveAll(List<SaveEntity> saveEntities);

    void clear();

}
