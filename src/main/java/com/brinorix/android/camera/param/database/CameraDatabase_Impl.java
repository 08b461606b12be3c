/*
 * Concrete CameraDatabase that builds the SQLite open helper for a single CameraParam table at
 * schema version 1. When the database is opened, the existing table is checked against the
 * expected column set, invalidation tracking starts on that table, and registered callbacks
 * receive the create, open and destructive-migration events. getParamDao lazily creates one
 * CameraParamDao_Impl per database object and shares it, and clearAllTables empties the table and
 * reclaims space.
 */
package com.brinorix.android.camera.param.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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
public final class CameraDatabase_Impl extends CameraDatabase {
  private volatile CameraParamDao _cameraParamDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // cameraId is the primary key; every column is INTEGER NOT NULL except extendColumns,
        // which is nullable TEXT. onValidateSchema must list exactly these columns, or opening an
        // existing database reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CameraParam` (`cameraId` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `previewOrientation` INTEGER NOT NULL, `previewFlip` INTEGER NOT NULL, `dataOrientation` INTEGER NOT NULL, `dataFlip` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `extendColumns` TEXT, PRIMARY KEY(`cameraId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first hash string passed to RoomOpenHelper below;
        // INSERT OR REPLACE keeps a single row for it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2b6a5e95af5262bec07fb7fcb3fbebfb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the CameraParam table is dropped; registered callbacks are then told about the
        // destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `CameraParam`");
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
        // The opened database is stored and invalidation tracking is set up on it before user
        // callbacks run, so those callbacks already see a database that is ready to use.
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
        final HashMap<String, TableInfo.Column> _columnsCameraParam = new HashMap<String, TableInfo.Column>(10);
        // Column arguments are name, type, not-null flag, position in the primary key (1 for
        // cameraId, 0 for the other columns) and default value.
        _columnsCameraParam.put("cameraId", new TableInfo.Column("cameraId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraParam.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraParam.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraParam.put("previewOrientation", new TableInfo.Column("previewOrientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraParam.put("previewFlip", new TableInfo.Column("previewFlip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraParam.put("dataOrientation", new TableInfo.Column("dataOrientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraParam.put("dataFlip", new TableInfo.Column("dataFlip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraParam.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraParam.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraParam.put("extendColumns", new TableInfo.Column("extendColumns", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameraParam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameraParam = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameraParam = new TableInfo("CameraParam", _columnsCameraParam, _foreignKeysCameraParam, _indicesCameraParam);
        // Reads the table as it actually exists on disk; any difference in columns, foreign keys
        // or indices returns an invalid result that carries both the expected and the found
        // descriptions.
        final TableInfo _existingCameraParam = TableInfo.read(_db, "CameraParam");
        if (! _infoCameraParam.equals(_existingCameraParam)) {
          return new RoomOpenHelper.ValidationResult(false, "CameraParam(com.brinorix.android.camera.param.CameraParam).\n"
                  + " Expected:\n" + _infoCameraParam + "\n"
                  + " Found:\n" + _existingCameraParam);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2b6a5e95af5262bec07fb7fcb3fbebfb", "11d797eebc1899aa6e61db7e69097e26");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper under the configuration's database name, with the
    // callback above attached.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow or view tables, so the tracker watches only CameraParam.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CameraParam");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The rows are deleted inside a transaction, and the finally block ends that transaction
      // even if the delete fails.
      _db.execSQL("DELETE FROM `CameraParam`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint runs first, and then VACUUM runs only outside any enclosing
      // transaction, since SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the type converters that the DAO needs, keyed by the DAO class.
    _typeConvertersMap.put(CameraParamDao.class, CameraParamDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CameraParamDao getParamDao() {
    // Double-checked locking: the volatile field lets this unsynchronized read see a fully built
    // DAO, and the check inside the lock makes sure only one is ever created.
    if (_cameraParamDao != null) {
      return _cameraParamDao;
    } else {
      synchronized(this) {
        if(_cameraParamDao == null) {
          _cameraParamDao = new CameraParamDao_Impl(this);
        }
        return _cameraParamDao;
      }
    }
  }
}
