/*
 * Room DAO implementation that turns HttpTestModel objects into SQL for the HttpTest table and
 * turns cursor rows back into models. The constructor builds three statement adapters (insert,
 * delete, update), each pairing a fixed SQL string with a bind method that fills its placeholders
 * from a model. The write methods run those adapters inside a transaction, so a failure rolls back
 * the whole call. The query methods run a caller-built SupportSQLiteQuery, read the cursor into a
 * list, a single model or an int, and always close it. All row-to-model mapping goes through
 * cursorToModel, which reads columns by name.
 */
package com.brinorix.android.http.http_test.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brinorix.android.database_util.SqLiteSelection;
import com.brinorix.android.http.http_test.model.HttpTestModel;
import com.brinorix.android.room.ExtendColumnTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HttpTestDao_Impl extends HttpTestDao {
  /**
   * Database that every adapter and query in this class runs against, and whose transactions wrap
   * the writes.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose SQL replaces any existing row with the same key.
   */
  private final EntityInsertionAdapter<HttpTestModel> __insertionAdapterOfHttpTestModel;

  /**
   * Delete adapter that matches rows by id alone.
   */
  private final EntityDeletionOrUpdateAdapter<HttpTestModel> __deletionAdapterOfHttpTestModel;

  /**
   * Update adapter that rewrites every column of the row whose id matches the model.
   */
  private final EntityDeletionOrUpdateAdapter<HttpTestModel> __updateAdapterOfHttpTestModel;

  /**
   * All adapters are created here from the given database, so they exist before any DAO method is
   * called.
   */
  public HttpTestDao_Impl(RoomDatabase __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfHttpTestModel = new EntityInsertionAdapter<HttpTestModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of the value 0 for id, so a model still holding id 0 is
        // not stored under key 0. INSERT OR REPLACE overwrites any row that already has the same
        // key.
        return "INSERT OR REPLACE INTO `HttpTest` (`tag`,`url`,`count`,`requestType`,`date`,`id`,`createTime`,`modifyTime`,`extendColumns`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      // Placeholder indices 1 to 9 must follow the column order in createQuery; null strings are
      // bound as SQL NULL rather than skipped.
      @Override
      public void bind(SupportSQLiteStatement stmt, HttpTestModel value) {
        if (value.getTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTag());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCount());
        }
        if (value.getRequestType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRequestType());
        }
        // Primitive long fields are bound directly and need no null check.
        stmt.bindLong(5, value.getDate());
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getModifyTime());
        // The extend-columns object is serialized to a string; a null result is stored as NULL.
        final String _tmp = ExtendColumnTypeConverter.fromEntityToString(value.getExtendColumns());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
      }
    };
    this.__deletionAdapterOfHttpTestModel = new EntityDeletionOrUpdateAdapter<HttpTestModel>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is needed, so bind sets a single placeholder.
        return "DELETE FROM `HttpTest` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HttpTestModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHttpTestModel = new EntityDeletionOrUpdateAdapter<HttpTestModel>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation fail the statement instead of being
        // resolved silently.
        return "UPDATE OR ABORT `HttpTest` SET `tag` = ?,`url` = ?,`count` = ?,`requestType` = ?,`date` = ?,`id` = ?,`createTime` = ?,`modifyTime` = ?,`extendColumns` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HttpTestModel value) {
        if (value.getTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTag());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCount());
        }
        if (value.getRequestType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRequestType());
        }
        stmt.bindLong(5, value.getDate());
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getModifyTime());
        final String _tmp = ExtendColumnTypeConverter.fromEntityToString(value.getExtendColumns());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // Placeholder 10 feeds the WHERE clause, so the row updated is the one with the model's
        // own id; id is also written back to itself at placeholder 6.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  /**
   * Inserts one model inside a transaction and returns the row id that insertAndReturnId reports.
   */
  @Override
  protected long __insert(final HttpTestModel entity) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfHttpTestModel.insertAndReturnId(entity);
      // Marking success before endTransaction commits; if the insert throws, this line is skipped
      // and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All models go in one transaction, so one failing insert leaves none of the list stored; the
   * returned ids follow the list order.
   */
  @Override
  protected long[] __insert(final List<HttpTestModel> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfHttpTestModel.insertAndReturnIdsArray(entityList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching the model's id; a missing row is not an error.
   */
  @Override
  protected void __delete(final HttpTestModel entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHttpTestModel.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row with the model's id; if no row has that id, nothing changes.
   */
  @Override
  protected void __update(final HttpTestModel entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHttpTestModel.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every model in one transaction and returns the sum of rows changed, as counted by
   * handleMultiple.
   */
  @Override
  protected int __update(final List<HttpTestModel> entityList) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfHttpTestModel.handleMultiple(entityList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps RoomDao's delete in a transaction that commits only if it returns normally; unlike the
   * methods above, it does not run the suspending-transaction check.
   */
  @Override
  public int delete(final HttpTestModel entity) {
    __db.beginTransaction();
    try {
      int _result = super.delete(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction wrapping as the entity delete above, applied to a selection-based delete.
   */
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

  /**
   * Returns the cursor still open; the caller owns it and must close it.
   */
  @Override
  protected Cursor __queryCursor(final SupportSQLiteQuery query) {
    final Cursor cursor = __db.query(query);
    return cursor;
  }

  /**
   * Maps every row of the query result to a model, in cursor order.
   */
  @Override
  protected List<HttpTestModel> __queryList(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is given.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Presized to the row count so adding items does not grow the list.
      final List<HttpTestModel> _result = new ArrayList<HttpTestModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HttpTestModel _item;
        _item = cursorToModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Maps only the first row; extra rows are ignored, and an empty result gives null.
   */
  @Override
  protected HttpTestModel __query(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final HttpTestModel _result;
      if(_cursor.moveToFirst()) {
        _result = cursorToModel(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reads column 0 of the first row, which suits a query such as SELECT COUNT(*); an empty result
   * gives 0.
   */
  @Override
  protected int __queryInt(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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

  /**
   * Runs the query as a read and returns the int in the first column of its first row, or 0 when
   * no row comes back.
   */
  @Override
  protected int __delete(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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

  /**
   * This DAO declares no extra type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Builds a model from the cursor's current row; the caller must have moved the cursor onto a row
   * first.
   */
  private HttpTestModel cursorToModel(Cursor cursor){
      final int _cursorIndexOfTag = cursor.getColumnIndex("tag");
      final int _cursorIndexOfUrl = cursor.getColumnIndex("url");
      final int _cursorIndexOfCount = cursor.getColumnIndex("count");
      final int _cursorIndexOfRequestType = cursor.getColumnIndex("requestType");
      final int _cursorIndexOfDate = cursor.getColumnIndex("date");
      final int _cursorIndexOfId = cursor.getColumnIndex("id");
      final int _cursorIndexOfCreateTime = cursor.getColumnIndex("createTime");
      final int _cursorIndexOfModifyTime = cursor.getColumnIndex("modifyTime");
      final int _cursorIndexOfExtendColumns = cursor.getColumnIndex("extendColumns");
      final HttpTestModel _entity = new HttpTestModel();
      // getColumnIndex returns -1 for a column absent from the projection, so each field is set
      // only when its column was selected and otherwise keeps its default.
      if (_cursorIndexOfTag != -1) {
          final String _tmpTag;
          if (cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
          } else {
              _tmpTag = cursor.getString(_cursorIndexOfTag);
          }
          _entity.setTag(_tmpTag);
      }
      if (_cursorIndexOfUrl != -1) {
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
          } else {
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _entity.setUrl(_tmpUrl);
      }
      if (_cursorIndexOfCount != -1) {
          final String _tmpCount;
          if (cursor.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
          } else {
              _tmpCount = cursor.getString(_cursorIndexOfCount);
          }
          _entity.setCount(_tmpCount);
      }
      if (_cursorIndexOfRequestType != -1) {
          final String _tmpRequestType;
          if (cursor.isNull(_cursorIndexOfRequestType)) {
              _tmpRequestType = null;
          } else {
              _tmpRequestType = cursor.getString(_cursorIndexOfRequestType);
          }
          _entity.setRequestType(_tmpRequestType);
      }
      // Numeric columns are read with getLong and set without a null check.
      if (_cursorIndexOfDate != -1) {
          _entity.setDate(cursor.getLong(_cursorIndexOfDate));
      }
      if (_cursorIndexOfId != -1) {
          _entity.setId(cursor.getLong(_cursorIndexOfId));
      }
      if (_cursorIndexOfCreateTime != -1) {
          _entity.setCreateTime(cursor.getLong(_cursorIndexOfCreateTime));
      }
      if (_cursorIndexOfModifyTime != -1) {
          _entity.setModifyTime(cursor.getLong(_cursorIndexOfModifyTime));
      }
      if (_cursorIndexOfExtendColumns != -1) {
          final String _tmpExtendColumns;
          if (cursor.isNull(_cursorIndexOfExtendColumns)) {
              _tmpExtendColumns = null;
          } else {
              _tmpExtendColumns = cursor.getString(_cursorIndexOfExtendColumns);
          }
          // The stored string, possibly null, is handed to the converter to rebuild the
          // extend-columns object.
          _entity.setExtendColumns(ExtendColumnTypeConverter.fromStringToEntity(_tmpExtendColumns));
      }
      return _entity;
  }
}
