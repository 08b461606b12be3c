/*
 * Base for stored entities that keeps creation and modification times plus a map of named extend
 * columns. RoomDao reads and stamps the times on insert and update. ExtendColumnTypeConverter can
 * flatten the map into one string for storage. The nested self-typed Builder lets subclass
 * builders such as RoomEntity.Builder chain calls and fill a caller-supplied instance through
 * build.
 */
package com.brinorix.android.room;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实体基类，维护时间戳和表扩展列
 */
public abstract class RoomObject {
    private long createTime;//创建时间
    private long modifyTime;//修改时间

    /**
     * Keyed by column name. setExtendColumns may set it to null, which the getters handle but
     * setExtendColumn does not.
     */
    private Map<String, ExtendColumn> extendColumns = new HashMap<>();

    public RoomObject() {
        // Both times are set at construction, so a new object already has createTime above 0, and
        // RoomDao.insert keeps it.
        this.createTime = System.currentTimeMillis();
        this.modifyTime = System.currentTimeMillis();
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Map<String, ExtendColumn> getExtendColumns() {
        // When the field is null, each call returns a fresh empty map that is not stored, so
        // changes to it are lost. Otherwise the live map is returned.
        return extendColumns != null ? extendColumns : new HashMap<>();
    }

    public void setExtendColumns(Map<String, ExtendColumn> extendColumns) {
        this.extendColumns = extendColumns;
    }

    public ExtendColumn getExtendColumn(String key) {
        // Absent keys give EMPTY rather than null. A key stored with a null value through
        // setExtendColumns still returns that null.
        if (key == null || key.length() == 0 || extendColumns == null || extendColumns.size() == 0) {
            return ExtendColumn.EMPTY;
        }
        if (extendColumns.containsKey(key)) {
            return extendColumns.get(key);
        }
        return ExtendColumn.EMPTY;
    }

    public void setExtendColumn(String key, String value) {
        // A null value removes the key. This method requires the map to be non-null; after
        // setExtendColumns(null) it throws NullPointerException.
        if (key == null) {
            return;
        }
        if (value == null) {
            extendColumns.remove(key);
        } else {
            extendColumns.put(key, ExtendColumn.ofString(key, value));
        }
    }

    public static abstract class Builder<B extends Builder<B>> {
        protected long createTime;
        protected long modifyTime;
        protected Map<String, ExtendColumn> extendColumns;

        public Builder() {
        }

        public Builder(RoomObject object) {
            // Takes the source's live map rather than a copy, so extendColumn calls on this
            // builder also change the source object's columns.
            if (object != null) {
                this.createTime = object.getCreateTime();
                this.modifyTime = object.getModifyTime();
                this.extendColumns = object.getExtendColumns();
            }
        }

        public B createTime(long createTime) {
            this.createTime = createTime;
            return (B) this;
        }

        public B modifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
            return (B) this;
        }

        public B extendColumn(ExtendColumn extendColumn) {
            // The map is created even when the argument is then ignored. A null column or null
            // name changes nothing, and a null value removes that name.
            if (extendColumns == null) {
                extendColumns = new HashMap<>();
            }
            if (extendColumn == null || extendColumn.getColumnName() == null) {
                return (B) this;
            }
            if (extendColumn.getColumnValue() == null) {
                extendColumns.remove(extendColumn.getColumnName());
            } else {
                extendColumns.put(extendColumn.getColumnName(), extendColumn);
            }
            return (B) this;
        }

        public B extendColumns(Map<String, ExtendColumn> extendColumnMap) {
            // Later entries overwrite earlier ones with the same key. Unlike extendColumn, null
            // values are copied in as they are.
            if (extendColumnMap != null) {
                if (extendColumns == null) {
                    extendColumns = new HashMap<>();
                }
                extendColumns.putAll(extendColumnMap);
            }
            return (B) this;
        }

        public B extendColumns(List<ExtendColumn> extendColumnList) {
            if (extendColumnList != null) {
                // Each entry goes through extendColumn, so null entries and null names are
                // skipped.
                for (ExtendColumn extendColumn : extendColumnList) {
                    extendColumn(extendColumn);
                }
            }
            return (B) this;
        }

        public B removeExtendColumn(String columnName) {
            if (extendColumns != null) {
                extendColumns.remove(columnName);
            }
            return (B) this;
        }

        /**
         * A builder made with no source object leaves both times at 0, so insert later stamps
         * createTime. A null map is replaced by an empty one.
         */
        public RoomObject build(RoomObject object) {
            object.createTime = createTime;
            object.modifyTime = modifyTime;
            // The object takes the builder's map itself, so later changes through this builder
            // also reach the built object.
            object.extendColumns = extendColumns != null ? extendColumns : new HashMap<>();
            return object;
        }
    }
}
