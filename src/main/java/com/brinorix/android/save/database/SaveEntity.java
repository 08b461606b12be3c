/*
 * A row of the key-value store: module and dataKey locate the value, dataValue holds it as a
 * String, and dataType tags it with a DataType. It has only getters and setters, for the Room base
 * class to map.
 */
package com.brinorix.android.save.database;

import com.brinorix.android.room.RoomObject;

/**
 * One saved value: table SaveEntity, keyed by module and dataKey.
 */
public class SaveEntity extends RoomObject {
    private String module;
    private String dataKey;
    private String dataValue;
    private DataType dataType;

    /**
     * The no-argument constructor lets a row be built empty and filled through the setters.
     */
    public SaveEntity() {
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }
}
