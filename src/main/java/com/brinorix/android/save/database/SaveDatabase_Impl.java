/*
 * Builds the SQLite open helper for the save database and hooks into Room's open lifecycle. On
 * first creation it makes the SaveEntity table and Room's master table, which holds the identity
 * hash. On every open it records the database, starts invalidation tracking and forwards the event
 * to registered callbacks. When a database is opened, the SaveEntity table is checked column by
 * column against the expected layout. The class also clears the table, reports that SaveDao needs
 * no type converters, and lazily creates a single SaveDao_Impl shared by all callers.
 */
package com.brinorix.android.save.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SaveDatabase_Impl extends SaveDatabase {
  // volatile lets a thread that reads the field outside the lock see a DAO fully built by another
  // thread inside it.
  private volatile SaveDao _saveDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. The first hash string passed after the delegate is the
    // same value that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key (module, dataKey) is what the DAO's insert-or-replace, delete
        // and update statements match on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SaveEntity` (`module` TEXT NOT NULL, `dataKey` TEXT NOT NULL, `dataValue` TEXT, `dataType` TEXT, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `extendColumns` TEXT, PRIMARY KEY(`module`, `dataKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps the master table at one row with this fixed id, however often
        // creation runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '075e64857cb2a2102def029c0c4a12d3')");
      }

      // Drops only SaveEntity, then tells each registered callback about the destructive
      // migration; mCallbacks may be null when none are registered.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SaveEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set first, so that invalidation tracking and the callbacks both work against
      // the database just opened.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Each expected column gives its name, type, not-null flag and position in the primary key:
      // 1 for module, 2 for dataKey, 0 for the rest. If the table read from disk differs in
      // columns, foreign keys or indices (for example, dataValue stored as INTEGER), validation
      // fails and the message includes both layouts.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSaveEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsSaveEntity.put("module", new TableInfo.Column("module", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveEntity.put("dataKey", new TableInfo.Column("dataKey", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveEntity.put("dataValue", new TableInfo.Column("dataValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveEntity.put("dataType", new TableInfo.Column("dataType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveEntity.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveEntity.put("extendColumns", new TableInfo.Column("extendColumns", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSaveEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSaveEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSaveEntity = new TableInfo("SaveEntity", _columnsSaveEntity, _foreignKeysSaveEntity, _indicesSaveEntity);
        final TableInfo _existingSaveEntity = TableInfo.read(_db, "SaveEntity");
        if (! _infoSaveEntity.equals(_existingSaveEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SaveEntity(com.brinorix.android.save.database.SaveEntity).\n"
                  + " Expected:\n" + _infoSaveEntity + "\n"
                  + " Found:\n" + _existingSaveEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "075e64857cb2a2102def029c0c4a12d3", "89151eff784e5157b2687a6ba15743bf");
    // The name and context come from Room's configuration, and the helper is built by whichever
    // factory that configuration carries.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Only SaveEntity is tracked for changes; there are no shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SaveEntity");
  }

  // Deletes every row in one transaction. Afterwards a full WAL checkpoint runs, and VACUUM runs
  // only if no outer transaction is still open, since SQLite cannot vacuum inside a transaction.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SaveEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps SaveDao to the converter list that SaveDao_Impl declares, which is empty.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SaveDao.class, SaveDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked locking: the fast path skips the lock once the DAO exists, and the second check
  // under the lock makes concurrent first callers share one instance.
  @Override
  public SaveDao getUserDao() {
    if (_saveDao != null) {
      return _saveDao;
    } else {
      synchronized(this) {
        if(_saveDao == null) {
          _saveDao = new SaveDao_Impl(this);
        }
        return _saveDao;
      }
    }
  }
}
