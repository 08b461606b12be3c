/*
 * Maps Action objects to rows of the `Action` table and back, on top of the ActionDao base class.
 * The constructor builds three statement adapters once: insert, delete by id, and update. Each
 * protected write method wraps one adapter call in a transaction on the shared RoomDatabase. Read
 * methods run a SupportSQLiteQuery supplied by the base class and turn rows into Action objects
 * through readAction, which copies only the columns the query actually returns. The public delete
 * overloads wrap the base class's own delete logic in one more transaction.
 */
package com.brinorix.android.behavior.repository;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brinorix.android.behavior.Action;
import com.brinorix.android.database_util.SqLiteSelection;
import com.brinorix.android.room.ExtendColumnTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ActionDao_Impl extends ActionDao {
  /**
   * The database that every adapter and query in this class runs against; its transactions are the
   * ones the write methods open and close.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Action> __insertionAdapterOfAction;

  private final EntityDeletionOrUpdateAdapter<Action> __deletionAdapterOfAction;

  private final EntityDeletionOrUpdateAdapter<Action> __updateAdapterOfAction;

  public ActionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Reused statement for every insert; its bind order must match the column list position by
    // position, so adding a column means changing both.
    this.__insertionAdapterOfAction = new EntityInsertionAdapter<Action>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT picks a new id; any other id,
        // for example 5, hits INSERT OR REPLACE and overwrites the existing row 5 instead of
        // failing.
        return "INSERT OR REPLACE INTO `Action` (`behaviorContent`,`actionType`,`viewId`,`actionTime`,`viewName`,`viewX`,`viewY`,`viewWidth`,`viewHeight`,`rootWidth`,`rootHeight`,`scrollDistance`,`id`,`createTime`,`modifyTime`,`extendColumns`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Action value) {
        // Text columns are nullable, so null strings are bound as SQL NULL rather than passed to
        // bindString.
        if (value.getBehaviorContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBehaviorContent());
        }
        if (value.getActionType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActionType());
        }
        stmt.bindLong(3, value.getViewId());
        stmt.bindLong(4, value.getActionTime());
        if (value.getViewName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getViewName());
        }
        stmt.bindLong(6, value.getViewX());
        stmt.bindLong(7, value.getViewY());
        stmt.bindLong(8, value.getViewWidth());
        stmt.bindLong(9, value.getViewHeight());
        stmt.bindLong(10, value.getRootWidth());
        stmt.bindLong(11, value.getRootHeight());
        stmt.bindLong(12, value.getScrollDistance());
        // Position 13 is the id, which the nullif in the SQL maps from 0 to NULL.
        stmt.bindLong(13, value.getId());
        stmt.bindLong(14, value.getCreateTime());
        stmt.bindLong(15, value.getModifyTime());
        final String _tmp;
        // extendColumns is stored as one text value produced by the converter; a null result is
        // stored as NULL.
        _tmp = ExtendColumnTypeConverter.fromEntityToString(value.getExtendColumns());
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp);
        }
      }
    };
    this.__deletionAdapterOfAction = new EntityDeletionOrUpdateAdapter<Action>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so an Action whose id is 0 or not yet stored deletes
        // nothing.
        return "DELETE FROM `Action` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Action value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAction = new EntityDeletionOrUpdateAdapter<Action>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and used in WHERE, and both positions get the same value, so an
        // update never moves a row to a new id; OR ABORT makes a constraint failure abort the
        // statement rather than replace rows.
        return "UPDATE OR ABORT `Action` SET `behaviorContent` = ?,`actionType` = ?,`viewId` = ?,`actionTime` = ?,`viewName` = ?,`viewX` = ?,`viewY` = ?,`viewWidth` = ?,`viewHeight` = ?,`rootWidth` = ?,`rootHeight` = ?,`scrollDistance` = ?,`id` = ?,`createTime` = ?,`modifyTime` = ?,`extendColumns` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Action value) {
        if (value.getBehaviorContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBehaviorContent());
        }
        if (value.getActionType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActionType());
        }
        stmt.bindLong(3, value.getViewId());
        stmt.bindLong(4, value.getActionTime());
        if (value.getViewName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getViewName());
        }
        stmt.bindLong(6, value.getViewX());
        stmt.bindLong(7, value.getViewY());
        stmt.bindLong(8, value.getViewWidth());
        stmt.bindLong(9, value.getViewHeight());
        stmt.bindLong(10, value.getRootWidth());
        stmt.bindLong(11, value.getRootHeight());
        stmt.bindLong(12, value.getScrollDistance());
        stmt.bindLong(13, value.getId());
        stmt.bindLong(14, value.getCreateTime());
        stmt.bindLong(15, value.getModifyTime());
        final String _tmp;
        _tmp = ExtendColumnTypeConverter.fromEntityToString(value.getExtendColumns());
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp);
        }
        // Position 17 fills the WHERE clause and must stay equal to position 13.
        stmt.bindLong(17, value.getId());
      }
    };
  }

  @Override
  protected long __insert(final Action entity) {
    // Each write method follows this pattern: begin, run the adapter, mark success, and end in
    // finally. An exception from the adapter skips setTransactionSuccessful, so the whole write is
    // rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the insert, so an Action passed with id 0 yields its
      // newly assigned id.
      long _result = __insertionAdapterOfAction.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected long[] __insert(final List<Action> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as entityList, and all rows commit together or none do.
      long[] _result = __insertionAdapterOfAction.insertAndReturnIdsArray(entityList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void __delete(final Action entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the statement; its affected-row count is dropped here, so this overload
      // reports nothing.
      __deletionAdapterOfAction.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void __update(final Action entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAction.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int __update(final List<Action> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple sums the affected rows, so an entity whose id matches no row adds 0 to the
      // count.
      int _result = __updateAdapterOfAction.handleMultiple(entityList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Action entity) {
    // The base class's delete runs inside this transaction, so the several statements it may issue
    // commit or roll back together. Unlike the protected methods, this one does not first assert
    // against a suspending transaction.
    __db.beginTransaction();
    try {
      int _result = super.delete(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final SqLiteSelection selection) {
    // Deletion by a selection is wrapped the same way; the returned count is whatever the base
    // class computes.
    __db.beginTransaction();
    try {
      int _result = super.delete(selection);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected Cursor __queryCursor(final SupportSQLiteQuery query) {
    // The cursor is returned open; the caller owns it and must close it.
    return __db.query(query);
  }

  @Override
  protected List<Action> __queryList(final SupportSQLiteQuery query) {
    // DBUtil.query with false does not copy the cursor; the finally block closes it even if
    // readAction throws.
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount sizes the list up front; an empty result returns an empty list, never null.
      final List<Action> _result = new ArrayList<Action>(cursor.getCount());
      while(cursor.moveToNext()) {
        final Action _item;
        _item = readAction(cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  @Override
  protected Action __query(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    try {
      final Action _result;
      // Only the first row is read: extra rows are ignored, and no rows gives null.
      if (cursor.moveToFirst()) {
        _result = readAction(cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  @Override
  protected int __queryInt(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (cursor.moveToFirst()) {
        // The answer is the first column of the first row, as for a COUNT query; an empty result
        // yields 0.
        _result = cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  @Override
  protected int __delete(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query supplied by the base class is run as a read, and the first column of its first row
    // is returned as the count, or 0 if there is no row.
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (cursor.moveToFirst()) {
        _result = cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // The converter used above is called directly, so no type converters need registering for this
    // DAO.
    return Collections.emptyList();
  }

  private Action readAction(Cursor _cursor) {
    // getColumnIndex returns -1 for a column absent from the query's projection. Each such field
    // is skipped below and keeps the value new Action() gave it, so a query selecting only id and
    // actionTime yields objects with just those two fields set.
    final int _cursorIndexOfBehaviorContent = _cursor.getColumnIndex("behaviorContent");
    final int _cursorIndexOfActionType = _cursor.getColumnIndex("actionType");
    final int _cursorIndexOfViewId = _cursor.getColumnIndex("viewId");
    final int _cursorIndexOfActionTime = _cursor.getColumnIndex("actionTime");
    final int _cursorIndexOfViewName = _cursor.getColumnIndex("viewName");
    final int _cursorIndexOfViewX = _cursor.getColumnIndex("viewX");
    final int _cursorIndexOfViewY = _cursor.getColumnIndex("viewY");
    final int _cursorIndexOfViewWidth = _cursor.getColumnIndex("viewWidth");
    final int _cursorIndexOfViewHeight = _cursor.getColumnIndex("viewHeight");
    final int _cursorIndexOfRootWidth = _cursor.getColumnIndex("rootWidth");
    final int _cursorIndexOfRootHeight = _cursor.getColumnIndex("rootHeight");
    final int _cursorIndexOfScrollDistance = _cursor.getColumnIndex("scrollDistance");
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfCreateTime = _cursor.getColumnIndex("createTime");
    final int _cursorIndexOfModifyTime = _cursor.getColumnIndex("modifyTime");
    final int _cursorIndexOfExtend = _cursor.getColumnIndex("extendColumns");
    final Action _item = new Action();
    final String _tmp;
    if (_cursorIndexOfBehaviorContent != -1) {
      // Nullable text is checked with isNull so that SQL NULL becomes a Java null.
      if (_cursor.isNull(_cursorIndexOfBehaviorContent)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfBehaviorContent);
      }
      _item.setBehaviorContent(_tmp);
    }
    final String _tmp_1;
    if (_cursorIndexOfActionType != -1) {
      if (_cursor.isNull(_cursorIndexOfActionType)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfActionType);
      }
      _item.setActionType(_tmp_1);
    }
    final int _tmp_2;
    if (_cursorIndexOfViewId != -1) {
      // NOT NULL integer columns are read directly, without a null check.
      _tmp_2 = _cursor.getInt(_cursorIndexOfViewId);
      _item.setViewId(_tmp_2);
    }
    final long _tmp_3;
    if (_cursorIndexOfActionTime != -1) {
      _tmp_3 = _cursor.getLong(_cursorIndexOfActionTime);
      _item.setActionTime(_tmp_3);
    }
    final String _tmp_4;
    if (_cursorIndexOfViewName != -1) {
      if (_cursor.isNull(_cursorIndexOfViewName)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getString(_cursorIndexOfViewName);
      }
      _item.setViewName(_tmp_4);
    }
    final int _tmp_5;
    if (_cursorIndexOfViewX != -1) {
      _tmp_5 = _cursor.getInt(_cursorIndexOfViewX);
      _item.setViewX(_tmp_5);
    }
    final int _tmp_6;
    if (_cursorIndexOfViewY != -1) {
      _tmp_6 = _cursor.getInt(_cursorIndexOfViewY);
      _item.setViewY(_tmp_6);
    }
    final int _tmp_7;
    if (_cursorIndexOfViewWidth != -1) {
      _tmp_7 = _cursor.getInt(_cursorIndexOfViewWidth);
      _item.setViewWidth(_tmp_7);
    }
    final int _tmp_8;
    if (_cursorIndexOfViewHeight != -1) {
      _tmp_8 = _cursor.getInt(_cursorIndexOfViewHeight);
      _item.setViewHeight(_tmp_8);
    }
    final int _tmp_9;
    if (_cursorIndexOfRootWidth != -1) {
      _tmp_9 = _cursor.getInt(_cursorIndexOfRootWidth);
      _item.setRootWidth(_tmp_9);
    }
    final int _tmp_10;
    if (_cursorIndexOfRootHeight != -1) {
      _tmp_10 = _cursor.getInt(_cursorIndexOfRootHeight);
      _item.setRootHeight(_tmp_10);
    }
    final int _tmp_11;
    if (_cursorIndexOfScrollDistance != -1) {
      _tmp_11 = _cursor.getInt(_cursorIndexOfScrollDistance);
      _item.setScrollDistance(_tmp_11);
    }
    final long _tmp_12;
    if (_cursorIndexOfId != -1) {
      _tmp_12 = _cursor.getLong(_cursorIndexOfId);
      _item.setId(_tmp_12);
    }
    final long _tmp_13;
    if (_cursorIndexOfCreateTime != -1) {
      _tmp_13 = _cursor.getLong(_cursorIndexOfCreateTime);
      _item.setCreateTime(_tmp_13);
    }
    final long _tmp_14;
    if (_cursorIndexOfModifyTime != -1) {
      _tmp_14 = _cursor.getLong(_cursorIndexOfModifyTime);
      _item.setModifyTime(_tmp_14);
    }
    // The stored text, even when null, goes through the converter, so extendColumns is rebuilt in
    // the form the insert wrote.
    if (_cursorIndexOfExtend != -1) {
      final String _tmp_16;
      if (_cursor.isNull(_cursorIndexOfExtend)) {
        _tmp_16 = null;
      } else {
        _tmp_16 = _cursor.getString(_cursorIndexOfExtend);
      }
      _item.setExtendColumns(ExtendColumnTypeConverter.fromStringToEntity(_tmp_16));
    }
    return _item;
  }
}
