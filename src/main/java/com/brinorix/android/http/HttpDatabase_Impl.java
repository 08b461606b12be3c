/*
 * Sets up the SQLite database behind HttpDatabase for Room and hands out its three DAOs.
 * createOpenHelper wires a RoomOpenHelper delegate whose hooks create, drop, open and validate the
 * tables, and the hash strings tie the stored schema to this code. The invalidation tracker
 * watches the same three tables so that observers hear of writes. clearAllTables empties them in
 * one transaction, and each DAO getter builds its implementation once, under the database's lock.
 */
package com.brinorix.android.http;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brinorix.android.http.download_file.database.HttpDownloadDao;
import com.brinorix.android.http.download_file.database.HttpDownloadDao_Impl;
import com.brinorix.android.http.http_logger.HttpLogDao;
import com.brinorix.android.http.http_logger.HttpLogDao_Impl;
import com.brinorix.android.http.http_test.database.HttpTestDao;
import com.brinorix.android.http.http_test.database.HttpTestDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of HttpDatabase, written by hand in the form Room's compiler gives: the
 * HttpLog, HttpDownload and HttpTest tables, with the columns the DAO implementations bind and
 * read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HttpDatabase_Impl extends HttpDatabase {
  // Built on the first request by its getter and then reused; volatile lets the unlocked null
  // check in that getter see a fully built DAO.
  private volatile HttpLogDao _httpLogDao;

  private volatile HttpDownloadDao _httpDownloadDao;

  private volatile HttpTestDao _httpTestDao;

  // Room calls this while building the database; the returned helper opens the file and runs the
  // delegate's hooks on creation, on a version change and on each open.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1 goes to the delegate; raising it without a migration makes Room drop and
    // re-create every table where destructive fallback is allowed, and fail the open otherwise.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table must stay in step with onValidateSchema and with the identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HttpLog` (`requestId` TEXT, `url` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `code` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `request` TEXT, `response` TEXT, `tag` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `extendColumns` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HttpDownload` (`url` TEXT, `name` TEXT, `path` TEXT, `contentLength` INTEGER NOT NULL, `downloadLength` INTEGER NOT NULL, `completeTime` INTEGER NOT NULL, `status` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `extendColumns` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HttpTest` (`tag` TEXT, `url` TEXT, `count` TEXT, `requestType` TEXT, `date` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `extendColumns` TEXT)");
        // Room reads this table on every open and compares the stored hash with the first hash
        // passed at the end of this delegate; a mismatch stops the open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so re-creating the tables
        // overwrites the hash rather than adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f17fa2e6507c9f07217bd213ac5007b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // createAllTables uses IF NOT EXISTS, so without these drops an old table would survive
        // with its old columns.
        _db.execSQL("DROP TABLE IF EXISTS `HttpLog`");
        _db.execSQL("DROP TABLE IF EXISTS `HttpDownload`");
        _db.execSQL("DROP TABLE IF EXISTS `HttpTest`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file, so builder callbacks find the tables already
        // in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and its invalidation tracker set up before builder callbacks run,
        // so the callbacks work against an initialized database.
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
        // Runs before any migration step to drop Room's FTS sync triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Room calls this after the schema is created or migrated; a false result fails the open
      // with its message instead of running against a mismatched table.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The boolean marks NOT NULL, and the number is the position in the primary key.
        final HashMap<String, TableInfo.Column> _columnsHttpLog = new HashMap<String, TableInfo.Column>(13);
        // Each entry mirrors one column of the CREATE text: startTime INTEGER NOT NULL becomes
        // INTEGER, true, 0, and the default is null because no column declares DEFAULT.
        _columnsHttpLog.put("requestId", new TableInfo.Column("requestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpLog.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpLog.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpLog.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpLog.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpLog.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpLog.put("request", new TableInfo.Column("request", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpLog.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpLog.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the only key column, so its position is 1; AUTOINCREMENT is not part of this
        // comparison.
        _columnsHttpLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpLog.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpLog.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpLog.put("extendColumns", new TableInfo.Column("extendColumns", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoHttpLog = new TableInfo("HttpLog", _columnsHttpLog, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the columns, foreign keys and indices present in the file; equals compares them
        // with the expected set, so an extra or retyped column fails.
        final TableInfo _existingHttpLog = TableInfo.read(_db, "HttpLog");
        if (! _infoHttpLog.equals(_existingHttpLog)) {
          // The first table that differs ends the check; the text shows both the expected and the
          // found layout so the differing column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "HttpLog(com.brinorix.android.http.http_logger.HttpLogEntity).\n"
                  + " Expected:\n" + _infoHttpLog + "\n"
                  + " Found:\n" + _existingHttpLog);
        }
        final HashMap<String, TableInfo.Column> _columnsHttpDownload = new HashMap<String, TableInfo.Column>(11);
        _columnsHttpDownload.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpDownload.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpDownload.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpDownload.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpDownload.put("downloadLength", new TableInfo.Column("downloadLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpDownload.put("completeTime", new TableInfo.Column("completeTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpDownload.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpDownload.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpDownload.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpDownload.put("extendColumns", new TableInfo.Column("extendColumns", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoHttpDownload = new TableInfo("HttpDownload", _columnsHttpDownload, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingHttpDownload = TableInfo.read(_db, "HttpDownload");
        if (! _infoHttpDownload.equals(_existingHttpDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "HttpDownload(com.brinorix.android.http.download_file.DownloadEntity).\n"
                  + " Expected:\n" + _infoHttpDownload + "\n"
                  + " Found:\n" + _existingHttpDownload);
        }
        final HashMap<String, TableInfo.Column> _columnsHttpTest = new HashMap<String, TableInfo.Column>(9);
        _columnsHttpTest.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTest.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTest.put("count", new TableInfo.Column("count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTest.put("requestType", new TableInfo.Column("requestType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTest.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTest.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTest.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTest.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTest.put("extendColumns", new TableInfo.Column("extendColumns", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoHttpTest = new TableInfo("HttpTest", _columnsHttpTest, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingHttpTest = TableInfo.read(_db, "HttpTest");
        if (! _infoHttpTest.equals(_existingHttpTest)) {
          return new RoomOpenHelper.ValidationResult(false, "HttpTest(com.brinorix.android.http.http_test.model.HttpTestModel).\n"
                  + " Expected:\n" + _infoHttpTest + "\n"
                  + " Found:\n" + _existingHttpTest);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f17fa2e6507c9f07217bd213ac5007b", "53bb73bcddb6d7187e54bd35079ca3a5");
    // A null name, as an in-memory builder gives, keeps the database in memory rather than in a
    // file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the SQLite implementation is chosen
    // outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty, and only the three
    // listed tables are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HttpLog", "HttpDownload", "HttpTest");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allows main-thread queries, because the deletes
    // and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so a failure part-way leaves every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HttpLog`");
      _db.execSQL("DELETE FROM `HttpDownload`");
      _db.execSQL("DELETE FROM `HttpTest`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded; without
      // setTransactionSuccessful it rolls back.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file so the following VACUUM
      // can shrink it; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs; Room checks these
    // against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HttpLogDao.class, HttpLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HttpDownloadDao.class, HttpDownloadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HttpTestDao.class, HttpTestDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }


  @Override
  public HttpLogDao getHttpLogDao() {
    // Double-checked locking: once the DAO is built the fast path skips the lock, and the second
    // check inside the lock stops two threads that both saw null from creating two DAOs.
    if (_httpLogDao != null) {
      return _httpLogDao;
    } else {
      synchronized(this) {
        if(_httpLogDao == null) {
          _httpLogDao = new HttpLogDao_Impl(this);
        }
        return _httpLogDao;
      }
    }
  }

  @Override
  public HttpDownloadDao getHttpDownloadDao() {
    // Same double-checked pattern as getHttpLogDao.
    if (_httpDownloadDao != null) {
      return _httpDownloadDao;
    } else {
      synchronized(this) {
        if(_httpDownloadDao == null) {
          _httpDownloadDao = new HttpDownloadDao_Impl(this);
        }
        return _httpDownloadDao;
      }
    }
  }

  @Override
  public HttpTestDao getHttpTestDao() {
    // Same double-checked pattern as getHttpLogDao.
    if (_httpTestDao != null) {
      return _httpTestDao;
    } else {
      synchronized(this) {
        if(_httpTestDao == null) {
          _httpTestDao = new HttpTestDao_Impl(this);
        }
        return _httpTestDao;
      }
    }
  }
}
