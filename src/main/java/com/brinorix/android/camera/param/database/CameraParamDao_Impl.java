/*
 * Maps CameraParam objects to and from rows of the `CameraParam` table. Three statement adapters
 * are built once in the constructor and hold the SQL for insert, delete and update. The write
 * methods run those adapters inside a transaction on the shared RoomDatabase. The read methods run
 * caller-supplied queries and turn each row into a CameraParam through one cursor converter.
 * Booleans are written as 1 or 0 and read back as non-zero, and extendColumns passes through
 * ExtendColumnTypeConverter in both directions.
 */
package com.brinorix.android.camera.param.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brinorix.android.camera.param.CameraParam;
import com.brinorix.android.database_util.SqLiteSelection;
import com.brinorix.android.room.ExtendColumnTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CameraParamDao_Impl extends CameraParamDao {
  /**
   * The database that every adapter and query in this class runs against; all transactions begin
   * and end on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CameraParam> __insertionAdapterOfCameraParam;

  private final EntityDeletionOrUpdateAdapter<CameraParam> __deletionAdapterOfCameraParam;

  private final EntityDeletionOrUpdateAdapter<CameraParam> __updateAdapterOfCameraParam;

  /**
   * The adapters are built here rather than per call, so each one's compiled statement can be
   * reused across writes.
   */
  public CameraParamDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCameraParam = new EntityInsertionAdapter<CameraParam>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an insert that conflicts with an existing row replaces that row instead
        // of failing, so saving the same camera twice overwrites its settings.
        return "INSERT OR REPLACE INTO `CameraParam` (`cameraId`,`width`,`height`,`previewOrientation`,`previewFlip`,`dataOrientation`,`dataFlip`,`createTime`,`modifyTime`,`extendColumns`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CameraParam value) {
        // Bind indexes are 1-based and must follow the column order in the INSERT text above;
        // reordering either side silently shifts values into the wrong columns.
        stmt.bindLong(1, value.getCameraId());
        stmt.bindLong(2, value.getWidth());
        stmt.bindLong(3, value.getHeight());
        stmt.bindLong(4, value.getPreviewOrientation());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // cursor converter reads any non-zero value back as true.
        _tmp = value.isPreviewFlip() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getDataOrientation());
        final int _tmp_1;
        _tmp_1 = value.isDataFlip() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getCreateTime());
        stmt.bindLong(9, value.getModifyTime());
        final String _tmp_2 = ExtendColumnTypeConverter.fromEntityToString(value.getExtendColumns());
        // The converter may return null, and that is stored as SQL NULL rather than as a string.
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfCameraParam = new EntityDeletionOrUpdateAdapter<CameraParam>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by cameraId; every other field of the passed object is ignored.
        return "DELETE FROM `CameraParam` WHERE `cameraId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CameraParam value) {
        stmt.bindLong(1, value.getCameraId());
      }
    };
    this.__updateAdapterOfCameraParam = new EntityDeletionOrUpdateAdapter<CameraParam>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement instead of replacing another
        // row.
        return "UPDATE OR ABORT `CameraParam` SET `cameraId` = ?,`width` = ?,`height` = ?,`previewOrientation` = ?,`previewFlip` = ?,`dataOrientation` = ?,`dataFlip` = ?,`createTime` = ?,`modifyTime` = ?,`extendColumns` = ? WHERE `cameraId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CameraParam value) {
        stmt.bindLong(1, value.getCameraId());
        stmt.bindLong(2, value.getWidth());
        stmt.bindLong(3, value.getHeight());
        stmt.bindLong(4, value.getPreviewOrientation());
        final int _tmp;
        _tmp = value.isPreviewFlip() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getDataOrientation());
        final int _tmp_1;
        _tmp_1 = value.isDataFlip() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getCreateTime());
        stmt.bindLong(9, value.getModifyTime());
        final String _tmp_2 = ExtendColumnTypeConverter.fromEntityToString(value.getExtendColumns());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        // The eleventh placeholder is the WHERE key. Because placeholder 1 sets cameraId to the
        // same value, an update can never move a row to a different id.
        stmt.bindLong(11, value.getCameraId());
      }
    };
  }

  /**
   * Every write method follows the same order: assert no suspending transaction is open, begin,
   * act, mark success, then end in finally. If the action throws, success is never marked, so
   * endTransaction rolls the change back.
   */
  @Override
  protected long __insert(final CameraParam camera) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      long _result = __insertionAdapterOfCameraParam.insertAndReturnId(camera);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected long[] __insert(final List<CameraParam> cameraParams) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id is returned per list element, in the list's order.
      long[] _result = __insertionAdapterOfCameraParam.insertAndReturnIdsArray(cameraParams);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void __delete(final CameraParam camera) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCameraParam.handle(camera);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void __update(final CameraParam camera) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCameraParam.handle(camera);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int __update(final List<CameraParam> cameraParams) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple returns the total number of rows changed; a camera with no matching row
      // adds 0 to it.
      _total += __updateAdapterOfCameraParam.handleMultiple(cameraParams);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Whatever the parent's delete does is wrapped in one transaction, so it commits or rolls back
   * as a whole.
   */
  @Override
  public int delete(final CameraParam t) {
    __db.beginTransaction();
    try {
      int _result = super.delete(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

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
   * The cursor is returned still open, so the caller must close it.
   */
  @Override
  protected Cursor __queryCursor(final SupportSQLiteQuery sql) {
    Cursor _result = __db.query(sql);
    return _result;
  }

  @Override
  protected List<CameraParam> __queryList(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    // The cursor is closed in finally even if converting a row throws.
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // The list is pre-sized to the row count; an empty result gives an empty list, never null.
      List<CameraParam> _result = new ArrayList<CameraParam>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CameraParam _item;
        _item = __entityCursorConverter_comBrinorixAndroidCameraParamCameraParam(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected CameraParam __query(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      final CameraParam _result;
      // Only the first row is read; further rows are ignored, and no rows yields null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comBrinorixAndroidCameraParamCameraParam(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int __queryInt(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      final int _result;
      // Reads column 0 of the first row, so it suits single-value queries such as a count; an
      // empty result gives 0.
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

  @Override
  protected int __delete(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      final int _result;
      // Like __queryInt, this runs the statement as a query and returns column 0 of the first row,
      // or 0 if no row comes back.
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * getColumnIndex returns -1 for a column the query did not select, and that field then keeps
   * CameraParam's default. For example, a SELECT of cameraId and width alone fills just those two
   * fields.
   */
  private CameraParam __entityCursorConverter_comBrinorixAndroidCameraParamCameraParam(Cursor cursor) {
    final int _cursorIndexOfCameraId = cursor.getColumnIndex("cameraId");
    final int _cursorIndexOfWidth = cursor.getColumnIndex("width");
    final int _cursorIndexOfHeight = cursor.getColumnIndex("height");
    final int _cursorIndexOfPreviewOrientation = cursor.getColumnIndex("previewOrientation");
    final int _cursorIndexOfPreviewFlip = cursor.getColumnIndex("previewFlip");
    final int _cursorIndexOfDataOrientation = cursor.getColumnIndex("dataOrientation");
    final int _cursorIndexOfDataFlip = cursor.getColumnIndex("dataFlip");
    final int _cursorIndexOfCreateTime = cursor.getColumnIndex("createTime");
    final int _cursorIndexOfModifyTime = cursor.getColumnIndex("modifyTime");
    final int _cursorIndexOfExtendColumns = cursor.getColumnIndex("extendColumns");
    final CameraParam _entity;
    _entity = new CameraParam();
    final int _tmpCameraId;
    if (_cursorIndexOfCameraId != -1) {
      _tmpCameraId = cursor.getInt(_cursorIndexOfCameraId);
      _entity.setCameraId(_tmpCameraId);
    }
    final int _tmpWidth;
    if (_cursorIndexOfWidth != -1) {
      _tmpWidth = cursor.getInt(_cursorIndexOfWidth);
      _entity.setWidth(_tmpWidth);
    }
    final int _tmpHeight;
    if (_cursorIndexOfHeight != -1) {
      _tmpHeight = cursor.getInt(_cursorIndexOfHeight);
      _entity.setHeight(_tmpHeight);
    }
    final int _tmpPreviewOrientation;
    if (_cursorIndexOfPreviewOrientation != -1) {
      _tmpPreviewOrientation = cursor.getInt(_cursorIndexOfPreviewOrientation);
      _entity.setPreviewOrientation(_tmpPreviewOrientation);
    }
    final boolean _tmpPreviewFlip;
    if (_cursorIndexOfPreviewFlip != -1) {
      _tmpPreviewFlip = cursor.getInt(_cursorIndexOfPreviewFlip) != 0;
      _entity.setPreviewFlip(_tmpPreviewFlip);
    }
    final int _tmpDataOrientation;
    if (_cursorIndexOfDataOrientation != -1) {
      _tmpDataOrientation = cursor.getInt(_cursorIndexOfDataOrientation);
      _entity.setDataOrientation(_tmpDataOrientation);
    }
    final boolean _tmpDataFlip;
    if (_cursorIndexOfDataFlip != -1) {
      _tmpDataFlip = cursor.getInt(_cursorIndexOfDataFlip) != 0;
      _entity.setDataFlip(_tmpDataFlip);
    }
    final long _tmpCreateTime;
    if (_cursorIndexOfCreateTime != -1) {
      _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
      _entity.setCreateTime(_tmpCreateTime);
    }
    final long _tmpModifyTime;
    if (_cursorIndexOfModifyTime != -1) {
      _tmpModifyTime = cursor.getLong(_cursorIndexOfModifyTime);
      _entity.setModifyTime(_tmpModifyTime);
    }
    if (_cursorIndexOfExtendColumns != -1) {
      final String _tmp;
      // A NULL column is passed to the converter as null, mirroring how bind stores a null
      // converter result.
      if (cursor.isNull(_cursorIndexOfExtendColumns)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfExtendColumns);
      }
      _entity.setExtendColumns(ExtendColumnTypeConverter.fromStringToEntity(_tmp));
    }
    return _entity;
  }
}
