/*
 * Implements the download DAO over a RoomDatabase. The constructor builds three statement adapters
 * that bind DownloadEntity fields to positional parameters: insert-or-replace, delete by id and
 * update by id. Each write wraps its adapter call in a transaction, which commits only if
 * setTransactionSuccessful runs before endTransaction in the finally block. Reads run the given
 * query through DBUtil and turn each row into an entity with
 * __entityCursorConverterDownloadEntity. Status is stored as the constant's name text, not as
 * DownLoadStatusConverter's integer code, and extendColumns pass through ExtendColumnTypeConverter
 * in both directions.
 */
package com.brinorix.android.http.download_file.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brinorix.android.database_util.SqLiteSelection;
import com.brinorix.android.http.download_file.DownloadEntity;
import com.brinorix.android.http.download_file.converter.entity.DownloadStatus;
import com.brinorix.android.room.ExtendColumnTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class HttpDownloadDao_Impl extends HttpDownloadDao {
    /**
     * Shared by all three adapters and every method; all transactions begin and end on it.
     */
    private final RoomDatabase db;

    private final EntityInsertionAdapter<DownloadEntity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<DownloadEntity> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<DownloadEntity> updateAdapter;

    public HttpDownloadDao_Impl(RoomDatabase db) {
        this.db = db;
        // INSERT OR REPLACE makes a row with an existing id get replaced rather than rejected.
        // nullif(?, 0) binds an id of 0 as NULL, so an entity still holding id 0 is inserted
        // without an explicit key value.
        this.insertionAdapter = new EntityInsertionAdapter<DownloadEntity>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `HttpDownload` (`url`,`name`,`path`,`contentLength`,`downloadLength`,`completeTime`,`status`,`id`,`createTime`,`modifyTime`,`extendColumns`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPath());
                }
                // Long fields are always bound directly, while the nullable String fields above
                // bind NULL when absent.
                stmt.bindLong(4, value.getContentLength());
                stmt.bindLong(5, value.getDownloadLength());
                stmt.bindLong(6, value.getCompleteTime());
                if (value.getStatus() == null) {
                    stmt.bindNull(7);
                } else {
                    // Status is written as the constant's name, such as "RUNNING", which
                    // __DownloadStatus_stringToEnum reads back.
                    stmt.bindString(7, __DownloadStatus_enumToString(value.getStatus()));
                }
                stmt.bindLong(8, value.getId());
                stmt.bindLong(9, value.getCreateTime());
                stmt.bindLong(10, value.getModifyTime());
                final String _tmp;
                // The extend columns are serialised to text; a null result is stored as SQL NULL.
                _tmp = ExtendColumnTypeConverter.fromEntityToString(value.getExtendColumns());
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
            }
        };
        // Only the id is bound, so deletion matches on the key alone.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DownloadEntity>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `HttpDownload` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // UPDATE OR ABORT stops the statement on a constraint violation. The first eleven
        // parameters mirror the insert adapter, but without nullif, so an id of 0 is written as 0.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadEntity>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `HttpDownload` SET `url` = ?,`name` = ?,`path` = ?,`contentLength` = ?,`downloadLength` = ?,`completeTime` = ?,`status` = ?,`id` = ?,`createTime` = ?,`modifyTime` = ?,`extendColumns` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPath());
                }
                stmt.bindLong(4, value.getContentLength());
                stmt.bindLong(5, value.getDownloadLength());
                stmt.bindLong(6, value.getCompleteTime());
                if (value.getStatus() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, __DownloadStatus_enumToString(value.getStatus()));
                }
                stmt.bindLong(8, value.getId());
                stmt.bindLong(9, value.getCreateTime());
                stmt.bindLong(10, value.getModifyTime());
                final String _tmp;
                _tmp = ExtendColumnTypeConverter.fromEntityToString(value.getExtendColumns());
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
                // The twelfth parameter fills the WHERE clause with the same id. The row matched
                // is therefore the one whose key equals the entity's id, and the key itself is
                // unchanged.
                stmt.bindLong(12, value.getId());
            }
        };
    }

    /**
     * Returns the row id from insertAndReturnId. If the adapter throws, setTransactionSuccessful
     * is skipped and endTransaction rolls the insert back.
     */
    @Override
    protected long __insert(final DownloadEntity entity) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            final long _result = this.insertionAdapter.insertAndReturnId(entity);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The whole list is inserted in one transaction, so a failure part-way rolls back every row.
     * The returned ids follow list order.
     */
    @Override
    protected long[] __insert(final List<DownloadEntity> entityList) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            final long[] _result = this.insertionAdapter.insertAndReturnIdsArray(entityList);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the row matching the entity's id inside a transaction, which rolls back if the
     * adapter throws.
     */
    @Override
    protected void __delete(final DownloadEntity entity) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.deletionAdapter.handle(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    protected void __update(final DownloadEntity entity) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.updateAdapter.handle(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * _total is the count of rows the update statement changed over the whole list, all committed
     * together.
     */
    @Override
    protected int __update(final List<DownloadEntity> entityList) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            int _total = 0;
            _total += this.updateAdapter.handleMultiple(entityList);
            db.setTransactionSuccessful();
            return _total;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs the base-class deletion inside a transaction, so all its work commits as one unit or
     * rolls back if it throws.
     */
    @Override
    public int delete(final DownloadEntity entity) {
        db.beginTransaction();
        try {
            final int _result = super.delete(entity);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(final SqLiteSelection selection) {
        db.beginTransaction();
        try {
            final int _result = super.delete(selection);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the open cursor without closing it; whoever calls this owns the cursor and must
     * close it.
     */
    @Override
    protected Cursor __queryCursor(final SupportSQLiteQuery query) {
        return db.query(query);
    }

    @Override
    protected List<DownloadEntity> __queryList(final SupportSQLiteQuery sqLiteQuery) {
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, sqLiteQuery, false, null);
        try {
            List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadEntity _item;
                _item = __entityCursorConverterDownloadEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    protected DownloadEntity __query(final SupportSQLiteQuery sqLiteQuery) {
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, sqLiteQuery, false, null);
        try {
            final DownloadEntity _result;
            if (_cursor.moveToFirst()) {
                _result = __entityCursorConverterDownloadEntity(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    protected int __queryInt(final SupportSQLiteQuery sqLiteQuery) {
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, sqLiteQuery, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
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
    protected int __delete(final SupportSQLiteQuery sqLiteQuery) {
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, sqLiteQuery, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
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
     * Reports that no extra type-converter classes are needed by this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    /**
     * Null passes through as null. The default branch is reached only by a constant added to
     * DownloadStatus without a matching case here, and then it throws.
     */
    private String __DownloadStatus_enumToString(final DownloadStatus _value) {
        if (_value == null) {
            return null;
        } else {
            switch (_value) {
                case UNKNOW:
                    return "UNKNOW";
                case PENDING:
                    return "PENDING";
                case RUNNING:
                    return "RUNNING";
                case FAILED:
                    return "FAILED";
                case SUCCESS:
                    return "SUCCESS";
                case PAUSE:
                    return "PAUSE";
                case STOP:
                    return "STOP";
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }

    /**
     * The inverse of __DownloadStatus_enumToString. Stored text that matches none of the seven
     * names, including a different letter case, throws IllegalArgumentException, so the whole read
     * of that row fails.
     */
    private DownloadStatus __DownloadStatus_stringToEnum(final String _value) {
        if (_value == null) {
            return null;
        } else {
            switch (_value) {
                case "UNKNOW":
                    return DownloadStatus.UNKNOW;
                case "PENDING":
                    return DownloadStatus.PENDING;
                case "RUNNING":
                    return DownloadStatus.RUNNING;
                case "FAILED":
                    return DownloadStatus.FAILED;
                case "SUCCESS":
                    return DownloadStatus.SUCCESS;
                case "PAUSE":
                    return DownloadStatus.PAUSE;
                case "STOP":
                    return DownloadStatus.STOP;
                default:
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    private DownloadEntity __entityCursorConverterDownloadEntity(Cursor cursor) {
        // Column indexes are looked up by name, so the mapping works for any projection. A column
        // the query did not select gives -1, and that field keeps the value from new
        // DownloadEntity(); a query selecting only url and id fills just those two.
        final int _cursorIndexOfUrl = cursor.getColumnIndex("url");
        final int _cursorIndexOfName = cursor.getColumnIndex("name");
        final int _cursorIndexOfPath = cursor.getColumnIndex("path");
        final int _cursorIndexOfContentLength = cursor.getColumnIndex("contentLength");
        final int _cursorIndexOfDownloadLength = cursor.getColumnIndex("downloadLength");
        final int _cursorIndexOfCompleteTime = cursor.getColumnIndex("completeTime");
        final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
        final int _cursorIndexOfId = cursor.getColumnIndex("id");
        final int _cursorIndexOfCreateTime = cursor.getColumnIndex("createTime");
        final int _cursorIndexOfModifyTime = cursor.getColumnIndex("modifyTime");
        final int _cursorIndexOfExtendColumns = cursor.getColumnIndex("extendColumns");
        final DownloadEntity _result = new DownloadEntity();
        final String _tmpUrl;
        if (_cursorIndexOfUrl != -1) {
            if (cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
            } else {
                _tmpUrl = cursor.getString(_cursorIndexOfUrl);
            }
            _result.setUrl(_tmpUrl);
        }
        final String _tmpName;
        if (_cursorIndexOfName != -1) {
            if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
        }
        final String _tmpPath;
        if (_cursorIndexOfPath != -1) {
            if (cursor.isNull(_cursorIndexOfPath)) {
                _tmpPath = null;
            } else {
                _tmpPath = cursor.getString(_cursorIndexOfPath);
            }
            _result.setPath(_tmpPath);
        }
        // The numeric columns are read with getLong directly, with no isNull check as the String
        // columns have.
        final long _tmpContentLength;
        if (_cursorIndexOfContentLength != -1) {
            _tmpContentLength = cursor.getLong(_cursorIndexOfContentLength);
            _result.setContentLength(_tmpContentLength);
        }
        final long _tmpDownloadLength;
        if (_cursorIndexOfDownloadLength != -1) {
            _tmpDownloadLength = cursor.getLong(_cursorIndexOfDownloadLength);
            _result.setDownloadLength(_tmpDownloadLength);
        }
        final long _tmpCompleteTime;
        if (_cursorIndexOfCompleteTime != -1) {
            _tmpCompleteTime = cursor.getLong(_cursorIndexOfCompleteTime);
            _result.setCompleteTime(_tmpCompleteTime);
        }
        final DownloadStatus _tmpStatus;
        if (_cursorIndexOfStatus != -1) {
            final String _tmp;
            // The status text is read without an isNull check and handed to
            // __DownloadStatus_stringToEnum, which returns null for null text.
            _tmp = cursor.getString(_cursorIndexOfStatus);
            _tmpStatus = __DownloadStatus_stringToEnum(_tmp);
            _result.setStatus(_tmpStatus);
        }
        final long _tmpId;
        if (_cursorIndexOfId != -1) {
            _tmpId = cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
        }
        final long _tmpCreateTime;
        if (_cursorIndexOfCreateTime != -1) {
            _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
            _result.setCreateTime(_tmpCreateTime);
        }
        final long _tmpModifyTime;
        if (_cursorIndexOfModifyTime != -1) {
            _tmpModifyTime = cursor.getLong(_cursorIndexOfModifyTime);
            _result.setModifyTime(_tmpModifyTime);
        }
        if (_cursorIndexOfExtendColumns != -1) {
            final String _tmp_1;
            if (cursor.isNull(_cursorIndexOfExtendColumns)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getString(_cursorIndexOfExtendColumns);
            }
            // The converter receives null when the column is SQL NULL, and its result is set as
            // the entity's extend columns.
            _result.setExtendColumns(ExtendColumnTypeConverter.fromStringToEntity(_tmp_1));
        }
        return _result;
    }
}
