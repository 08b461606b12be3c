/*
 * Implements SaveDao's storage hooks over a Room database for the SaveEntity table, whose rows are
 * keyed by the pair module and dataKey. The constructor builds three statement adapters once, for
 * insert-or-replace, delete and update; each turns an entity into bound parameters. The protected
 * write hooks wrap those adapters in a transaction. Reads run a query the caller builds and map
 * each row back through one cursor converter. That converter shares the DataType text mapping with
 * the write path, so the names written are the names parsed back.
 */
package com.brinorix.android.save.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brinorix.android.database_util.SqLiteSelection;
import com.brinorix.android.room.ExtendColumnTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SaveDao_Impl extends SaveDao {
  // The database that every adapter and query runs against; it also owns the transaction each
  // write opens and ends.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SaveEntity> __insertionAdapterOfSaveEntity;

  private final EntityDeletionOrUpdateAdapter<SaveEntity> __deletionAdapterOfSaveEntity;

  private final EntityDeletionOrUpdateAdapter<SaveEntity> __updateAdapterOfSaveEntity;

  public SaveDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because of INSERT OR REPLACE, inserting a row whose module and dataKey already exist
    // overwrites that row instead of failing, so insert also acts as an upsert.
    this.__insertionAdapterOfSaveEntity = new EntityInsertionAdapter<SaveEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SaveEntity` (`module`,`dataKey`,`dataValue`,`dataType`,`createTime`,`modifyTime`,`extendColumns`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveEntity value) {
        // Placeholders are 1-based and follow the query's column list. A null string is bound as
        // SQL NULL, which the table's NOT NULL module and dataKey columns reject.
        if (value.getModule() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModule());
        }
        if (value.getDataKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataKey());
        }
        if (value.getDataValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataValue());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(4);
        } else {
          // The enum is stored as its constant name, so DataType.LONG is written as "LONG".
          final String _tmp;
          _tmp = __DataType_enumToString(value.getDataType());
          stmt.bindString(4, _tmp);
        }
        // The times are primitive longs, so they are bound directly with no null branch.
        stmt.bindLong(5, value.getCreateTime());
        stmt.bindLong(6, value.getModifyTime());
        final String _tmp_1;
        // ExtendColumnTypeConverter turns the extend-columns object into one string; a null result
        // is stored as NULL.
        _tmp_1 = ExtendColumnTypeConverter.fromEntityToString(value.getExtendColumns());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
      }
    };
    // Deletes by primary key alone: only module and dataKey are bound, and the entity's other
    // fields play no part.
    this.__deletionAdapterOfSaveEntity = new EntityDeletionOrUpdateAdapter<SaveEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SaveEntity` WHERE `module` = ? AND `dataKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveEntity value) {
        if (value.getModule() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModule());
        }
        if (value.getDataKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataKey());
        }
      }
    };
    // Rewrites all seven columns of the row that matches the entity's module and dataKey; if no
    // row matches, nothing changes. OR ABORT makes a constraint violation abort the statement.
    this.__updateAdapterOfSaveEntity = new EntityDeletionOrUpdateAdapter<SaveEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SaveEntity` SET `module` = ?,`dataKey` = ?,`dataValue` = ?,`dataType` = ?,`createTime` = ?,`modifyTime` = ?,`extendColumns` = ? WHERE `module` = ? AND `dataKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveEntity value) {
        if (value.getModule() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModule());
        }
        if (value.getDataKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataKey());
        }
        if (value.getDataValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataValue());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(4);
        } else {
          final String _tmp;
          _tmp = __DataType_enumToString(value.getDataType());
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getCreateTime());
        stmt.bindLong(6, value.getModifyTime());
        final String _tmp_1;
        _tmp_1 = ExtendColumnTypeConverter.fromEntityToString(value.getExtendColumns());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        // Placeholders 8 and 9 fill the WHERE clause with the same module and key as placeholders
        // 1 and 2. An update therefore can only rewrite the row that already has that key, never
        // move it to a new one.
        if (value.getModule() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getModule());
        }
        if (value.getDataKey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDataKey());
        }
      }
    };
  }

  // setTransactionSuccessful is reached only if the insert does not throw, so endTransaction in
  // finally commits on success and rolls back on an exception. The result is the row id SQLite
  // reports for the inserted row.
  @Override
  protected long __insert(final SaveEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSaveEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in one transaction: if any row throws, none are kept. The returned
  // ids follow the list order.
  @Override
  protected long[] __insert(final List<SaveEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfSaveEntity.insertAndReturnIdsArray(entityList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the key-matched delete inside its own transaction; the count of removed rows is not
  // returned.
  @Override
  protected void __delete(final SaveEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSaveEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void __update(final SaveEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSaveEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple adds up the rows each update changed; for example, three entities of which two
  // match existing keys give 2.
  @Override
  protected int __update(final List<SaveEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfSaveEntity.handleMultiple(entityList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the inherited delete in a transaction, so every statement it issues commits together or
  // not at all.
  @Override
  public int delete(final SaveEntity entity) {
    __db.beginTransaction();
    try {
      int _result = super.delete(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction wrapping as above, applied to the inherited selection-based delete.
  @Override
  public int delete(final SqLiteSelection selection) {
    __db.beginTransaction();
    try {
      int _result = super.delete(selection);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the open cursor as it is, so the caller must close it; the other query hooks close
  // their own cursors.
  @Override
  protected Cursor __queryCursor(final SupportSQLiteQuery select) {
    return __db.query(select);
  }

  // The list is presized to the cursor's row count. An empty result gives an empty list, not null,
  // and the cursor is closed in finally even if mapping a row throws.
  @Override
  protected List<SaveEntity> __queryList(final SupportSQLiteQuery select) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, select, false, null);
    try {
      final List<SaveEntity> _result = new ArrayList<SaveEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SaveEntity _item;
        _item = __entityCursorConverter_comBrinorixAndroidSaveDatabaseSaveEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Only the first row is mapped and any further rows are ignored; an empty result returns null.
  @Override
  protected SaveEntity __query(final SupportSQLiteQuery select) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, select, false, null);
    try {
      final SaveEntity _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comBrinorixAndroidSaveDatabaseSaveEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reads column 0 of the first row as an int, as a count query would return; no row gives 0.
  @Override
  protected int __queryInt(final SupportSQLiteQuery select) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, select, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reads the query through a cursor the same way as __queryInt: column 0 of the first row, or 0
  // if there is no row.
  @Override
  protected int __delete(final SupportSQLiteQuery select) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, select, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // The database's required-converter map receives this empty list for SaveDao.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Each of the six constants maps to its exact name and null maps to null; the default branch
  // throws only for a value outside those six.
  private String __DataType_enumToString(final DataType _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case INT:
      return "INT";
      case BOOLEAN:
      return "BOOLEAN";
      case LONG:
      return "LONG";
      case STRING:
      return "STRING";
      case DOUBLE:
      return "DOUBLE";
      case FLOAT:
      return "FLOAT";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // The inverse of __DataType_enumToString. Matching is exact and case-sensitive, so "long" throws
  // IllegalArgumentException instead of giving LONG.
  private DataType __DataType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "INT":
      return DataType.INT;
      case "BOOLEAN":
      return DataType.BOOLEAN;
      case "LONG":
      return DataType.LONG;
      case "STRING":
      return DataType.STRING;
      case "DOUBLE":
      return DataType.DOUBLE;
      case "FLOAT":
      return DataType.FLOAT;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Columns are looked up by name, so a query may select them in any order or leave some out. A
  // missing column has index -1, and its field keeps whatever the SaveEntity constructor set.
  private SaveEntity __entityCursorConverter_comBrinorixAndroidSaveDatabaseSaveEntity(
      final Cursor cursor) {
    final int columnIndexOfModule = cursor.getColumnIndex("module");
    final int columnIndexOfDataKey = cursor.getColumnIndex("dataKey");
    final int columnIndexOfDataValue = cursor.getColumnIndex("dataValue");
    final int columnIndexOfDataType = cursor.getColumnIndex("dataType");
    final int columnIndexOfCreateTime = cursor.getColumnIndex("createTime");
    final int columnIndexOfModifyTime = cursor.getColumnIndex("modifyTime");
    final int columnIndexOfExtendColumns = cursor.getColumnIndex("extendColumns");
    final SaveEntity _item = new SaveEntity();
    final String _tmpModule;
    if (columnIndexOfModule != -1) {
      if (cursor.isNull(columnIndexOfModule)) {
        _tmpModule = null;
      } else {
        _tmpModule = cursor.getString(columnIndexOfModule);
      }
      _item.setModule(_tmpModule);
    }
    final String _tmpDataKey;
    if (columnIndexOfDataKey != -1) {
      if (cursor.isNull(columnIndexOfDataKey)) {
        _tmpDataKey = null;
      } else {
        _tmpDataKey = cursor.getString(columnIndexOfDataKey);
      }
      _item.setDataKey(_tmpDataKey);
    }
    final String _tmpDataValue;
    if (columnIndexOfDataValue != -1) {
      if (cursor.isNull(columnIndexOfDataValue)) {
        _tmpDataValue = null;
      } else {
        _tmpDataValue = cursor.getString(columnIndexOfDataValue);
      }
      _item.setDataValue(_tmpDataValue);
    }
    // Unlike the other text columns, this one has no isNull check: the raw string goes straight to
    // __DataType_stringToEnum, which maps null to null.
    final DataType _tmpDataType;
    if (columnIndexOfDataType != -1) {
      final String _tmp;
      _tmp = cursor.getString(columnIndexOfDataType);
      _tmpDataType = __DataType_stringToEnum(_tmp);
      _item.setDataType(_tmpDataType);
    }
    // createTime and modifyTime are NOT NULL in the table, so they are read with getLong and no
    // null branch.
    if (columnIndexOfCreateTime != -1) {
      _item.setCreateTime(cursor.getLong(columnIndexOfCreateTime));
    }
    if (columnIndexOfModifyTime != -1) {
      _item.setModifyTime(cursor.getLong(columnIndexOfModifyTime));
    }
    if (columnIndexOfExtendColumns != -1) {
      String _tmp_1;
      if (cursor.isNull(columnIndexOfExtendColumns)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(columnIndexOfExtendColumns);
      }
      // The converter receives null when the column holds NULL.
      _item.setExtendColumns(ExtendColumnTypeConverter.fromStringToEntity(_tmp_1));
    }
    return _item;
  }
}
