/*
 * Builds the Room database that holds the single `Action` table. The open helper callback creates,
 * validates and drops that table, the invalidation tracker watches it, and getActionDao hands out
 * one shared ActionDao_Impl bound to this database. onOpen must run before the DAO's queries,
 * since it stores the opened handle and starts change tracking. clearAllTables empties the table
 * and then compacts the file.
 */
package com.brinorix.android.behavior.repository;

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

@SuppressWarnings("unchecked")
public final class ActionData_Impl extends ActionData {
  /**
   * volatile so that the double-checked locking in getActionDao publishes a fully constructed DAO
   * to other threads.
   */
  private volatile ActionDao _actionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1; the first string after the delegate is the same one
    // written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These column definitions must match onValidateSchema and ActionDao_Impl's statements; id
        // is an AUTOINCREMENT primary key, which the insert's nullif relies on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Action` (`behaviorContent` TEXT, `actionType` TEXT, `viewId` INTEGER NOT NULL, `actionTime` INTEGER NOT NULL, `viewName` TEXT, `viewX` INTEGER NOT NULL, `viewY` INTEGER NOT NULL, `viewWidth` INTEGER NOT NULL, `viewHeight` INTEGER NOT NULL, `rootWidth` INTEGER NOT NULL, `rootHeight` INTEGER NOT NULL, `scrollDistance` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `extendColumns` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity string, so a later open can compare it with the one handed to
        // RoomOpenHelper and tell whether the stored schema matches.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'afa75f418d5204dd961c350f91271462')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The table is dropped first and then every registered callback is told, so callbacks see
        // a database without the table.
        _db.execSQL("DROP TABLE IF EXISTS `Action`");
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

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker initialised before user callbacks run,
        // so the callbacks can already query and cause change notifications.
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

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of the table: 16 columns, with text columns nullable, integer columns NOT
        // NULL and id at primary-key position 1, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsAction = new HashMap<String, TableInfo.Column>(16);
        _columnsAction.put("behaviorContent", new TableInfo.Column("behaviorContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("viewId", new TableInfo.Column("viewId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("actionTime", new TableInfo.Column("actionTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("viewName", new TableInfo.Column("viewName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("viewX", new TableInfo.Column("viewX", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("viewY", new TableInfo.Column("viewY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("viewWidth", new TableInfo.Column("viewWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("viewHeight", new TableInfo.Column("viewHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("rootWidth", new TableInfo.Column("rootWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("rootHeight", new TableInfo.Column("rootHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("scrollDistance", new TableInfo.Column("scrollDistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAction.put("extendColumns", new TableInfo.Column("extendColumns", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAction = new TableInfo("Action", _columnsAction, _foreignKeysAction, _indicesAction);
        // Reads the live schema from the file; any difference in columns, types, nullability or
        // keys fails validation, with a message listing both shapes.
        final TableInfo _existingAction = TableInfo.read(_db, "Action");
        if (!_infoAction.equals(_existingAction)) {
          return new RoomOpenHelper.ValidationResult(false, "Action(com.brinorix.android.behavior.Action).\n"
                  + " Expected:\n" + _infoAction + "\n"
                  + " Found:\n" + _existingAction);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "afa75f418d5204dd961c350f91271462", "697555c5c099ade8029331fd470f98d5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `Action` is tracked; the empty maps mean there are no shadow or view tables to
    // translate.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Action");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming is blocking I/O, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Action`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so it runs even if the delete failed. The WAL is checkpointed fully,
      // then VACUUM shrinks the file, but only when no outer transaction is open, since SQLite
      // rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ActionDao needs no registered converters, matching ActionDao_Impl.getRequiredConverters.
    _typeConvertersMap.put(ActionDao.class, ActionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ActionDao getActionDao() {
    // Once the DAO exists, it is returned without locking. The second null check inside
    // synchronized stops two threads that both saw null from each creating a DAO.
    if (_actionDao != null) {
      return _actionDao;
    } else {
      synchronized(this) {
        if(_actionDao == null) {
          _actionDao = new ActionDao_Impl(this);
        }
        return _actionDao;
      }
    }
  }
}
