/*
 * Implements the HttpLog data-access object on top of a RoomDatabase, turning HttpLogEntity
 * objects into SQL rows and back. The constructor builds three statement adapters holding the
 * insert, delete-by-id and update-by-id SQL; each binds entity fields to numbered placeholders.
 * The protected __insert, __update and __delete methods run those adapters inside a transaction.
 * Query helpers run a SupportSQLiteQuery, walk the cursor and convert each row through one
 * column-name-based converter. The public delete overloads call the RoomDao base class inside a
 * transaction, so its work commits or rolls back as one unit.
 */
package com.brinorix.android.http.http_logger;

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
public final class HttpLogDao_Impl extends HttpLogDao {
    // Database that owns every transaction and query issued from this class.
    private final RoomDatabase __db;

    // One prepared insert reused for both single and batch inserts.
    private final EntityInsertionAdapter<HttpLogEntity> __insertionAdapterOfHttpLogEntity;

    private final EntityDeletionOrUpdateAdapter<HttpLogEntity> __deletionAdapterOfHttpLogEntity;

    // Update and delete share the adapter type but carry different SQL and bindings.
    private final EntityDeletionOrUpdateAdapter<HttpLogEntity> __updateAdapterOfHttpLogEntity;

    public HttpLogDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Placeholders 1 to 13 follow the column order in createQuery; changing one side without
        // the other writes values into the wrong columns.
        this.__insertionAdapterOfHttpLogEntity = new EntityInsertionAdapter<HttpLogEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, HttpLogEntity value) {
                // Nullable strings go through bindNull, because bindString does not accept null.
                if (value.getRequestId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getRequestId());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }
                // Primitive fields are always bound as longs; code widens from int without loss.
                stmt.bindLong(3, value.getStartTime());
                stmt.bindLong(4, value.getEndTime());
                stmt.bindLong(5, value.getCode());
                stmt.bindLong(6, value.getDuration());
                if (value.getRequest() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getRequest());
                }
                if (value.getResponse() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getResponse());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTag());
                }
                // The id is bound like any other value, but the SQL wraps it in nullif(?, 0). An
                // id of 0 is therefore sent as NULL, while a nonzero id lets INSERT OR REPLACE
                // overwrite a conflicting row.
                stmt.bindLong(10, value.getId());
                stmt.bindLong(11, value.getCreateTime());
                stmt.bindLong(12, value.getModifyTime());
                // extendColumns is stored as text produced by ExtendColumnTypeConverter; a null
                // text is bound as SQL NULL.
                final String _tmp = ExtendColumnTypeConverter.fromEntityToString(value.getExtendColumns());
                if (_tmp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp);
                }
            }

            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a uniqueness conflict replaces the existing row instead
                // of failing the insert.
                return "INSERT OR REPLACE INTO `HttpLog` (`requestId`,`url`,`startTime`,`endTime`,`code`,`duration`,`request`,`response`,`tag`,`id`,`createTime`,`modifyTime`,`extendColumns`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
            }
        };
        this.__deletionAdapterOfHttpLogEntity = new EntityDeletionOrUpdateAdapter<HttpLogEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, HttpLogEntity value) {
                // Only the id is bound, so the delete matches on id alone. An entity whose id is
                // still 0 removes a row only if one has id 0.
                stmt.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `HttpLog` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfHttpLogEntity = new EntityDeletionOrUpdateAdapter<HttpLogEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, HttpLogEntity value) {
                // Placeholders 1 to 13 are bound exactly as in the insert adapter.
                if (value.getRequestId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getRequestId());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }
                stmt.bindLong(3, value.getStartTime());
                stmt.bindLong(4, value.getEndTime());
                stmt.bindLong(5, value.getCode());
                stmt.bindLong(6, value.getDuration());
                if (value.getRequest() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getRequest());
                }
                if (value.getResponse() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getResponse());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTag());
                }
                stmt.bindLong(10, value.getId());
                stmt.bindLong(11, value.getCreateTime());
                stmt.bindLong(12, value.getModifyTime());
                final String _tmp = ExtendColumnTypeConverter.fromEntityToString(value.getExtendColumns());
                if (_tmp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp);
                }
                // Placeholder 14 feeds the WHERE clause, so the row is located by the entity's
                // current id; SET id = ? writes back the same value.
                stmt.bindLong(14, value.getId());
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation throws. The caller's transaction is then
                // ended without being marked successful, so nothing from that call is kept.
                return "UPDATE OR ABORT `HttpLog` SET `requestId` = ?,`url` = ?,`startTime` = ?,`endTime` = ?,`code` = ?,`duration` = ?,`request` = ?,`response` = ?,`tag` = ?,`id` = ?,`createTime` = ?,`modifyTime` = ?,`extendColumns` = ? WHERE `id` = ?";
            }
        };
    }

    // Runs the insert in its own transaction and returns the new rowid. It first asserts, through
    // assertNotSuspendingTransaction, that it is not inside a suspending transaction.
    protected long __insert(final HttpLogEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfHttpLogEntity.insertAndReturnId(entity);
            // Marking success before endTransaction is what commits; an exception skips this line,
            // and endTransaction in finally rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Batch insert in one transaction: either every entity is written or, on an exception, none
    // are. The ids come back in list order.
    protected long[] __insert(final List<HttpLogEntity> entityList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfHttpLogEntity.insertAndReturnIdsArray(entityList);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes by id; the affected-row count from handle is not returned.
    protected void __delete(final HttpLogEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfHttpLogEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Updates by id; an entity whose id matches no row changes nothing and raises no error.
    protected void __update(final HttpLogEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfHttpLogEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Sums the rows changed across the list. For example, three entities of which one has no
    // matching id give 2.
    protected int __update(final List<HttpLogEntity> entityList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __updateAdapterOfHttpLogEntity.handleMultiple(entityList);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // Wraps the base-class delete in a transaction; unlike the protected helpers, it makes no
    // suspending-transaction check.
    public int delete(final HttpLogEntity entity) {
        __db.beginTransaction();
        try {
            int _result = super.delete(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Same transaction wrapping for a selection-based delete; the count comes from the base class.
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

    // Returns the open cursor as is, with no conversion; whoever receives it must close it.
    protected Cursor __queryCursor(final SupportSQLiteQuery query) {
        return __db.query(query);
    }

    protected List<HttpLogEntity> __queryList(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        // Passing false skips copying the cursor into memory, and the null cancellation signal
        // means this query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            // getCount presizes the list to the number of matched rows.
            final List<HttpLogEntity> _result = new ArrayList<HttpLogEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HttpLogEntity _item = __entityCursorConverter_comBrinorixAndroidHttpHttpLoggerHttpLogEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally, so a failing conversion still releases the cursor.
            _cursor.close();
        }
    }

    // Converts only the first row. Later rows are ignored, so two rows sharing a requestId yield
    // whichever the query returns first; no match gives null.
    protected HttpLogEntity __query(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            if (_cursor.moveToFirst()) {
                final HttpLogEntity _entity;
                _entity = __entityCursorConverter_comBrinorixAndroidHttpHttpLoggerHttpLogEntity(_cursor);
                return _entity;
            } else {
                return null;
            }
        } finally {
            _cursor.close();
        }
    }

    // Reads column 0 of the first row, which suits COUNT-style queries; an empty result gives 0.
    protected int __queryInt(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            if (_cursor.moveToFirst()) {
                return _cursor.getInt(0);
            } else {
                return 0;
            }
        } finally {
            _cursor.close();
        }
    }

    // Runs the given query through the read path and returns column 0 of its first row, or 0 when
    // there is no row; the query's own SQL decides what that value means.
    protected int __delete(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            if (_cursor.moveToFirst()) {
                return _cursor.getInt(0);
            } else {
                return 0;
            }
        } finally {
            _cursor.close();
        }
    }

    // Declares that this class needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Columns are looked up by name, so a query may select any subset of columns in any order.
    private HttpLogEntity __entityCursorConverter_comBrinorixAndroidHttpHttpLoggerHttpLogEntity(
            final Cursor cursor) {
        final int _cursorIndexOfRequestId = cursor.getColumnIndex("requestId");
        final int _cursorIndexOfUrl = cursor.getColumnIndex("url");
        final int _cursorIndexOfStartTime = cursor.getColumnIndex("startTime");
        final int _cursorIndexOfEndTime = cursor.getColumnIndex("endTime");
        final int _cursorIndexOfCode = cursor.getColumnIndex("code");
        final int _cursorIndexOfDuration = cursor.getColumnIndex("duration");
        final int _cursorIndexOfRequest = cursor.getColumnIndex("request");
        final int _cursorIndexOfResponse = cursor.getColumnIndex("response");
        final int _cursorIndexOfTag = cursor.getColumnIndex("tag");
        final int _cursorIndexOfId = cursor.getColumnIndex("id");
        final int _cursorIndexOfCreateTime = cursor.getColumnIndex("createTime");
        final int _cursorIndexOfModifyTime = cursor.getColumnIndex("modifyTime");
        final int _cursorIndexOfExtendColumns = cursor.getColumnIndex("extendColumns");

        final HttpLogEntity _entity = new HttpLogEntity();
        // A column missing from the result has index -1 and leaves that field at its default. For
        // example, SELECT id, url yields null request and 0 startTime.
        if (_cursorIndexOfRequestId != -1) {
            final String _tmpRequestId;
            // String columns check isNull first, so SQL NULL becomes Java null.
            if (cursor.isNull(_cursorIndexOfRequestId)) {
                _tmpRequestId = null;
            } else {
                _tmpRequestId = cursor.getString(_cursorIndexOfRequestId);
            }
            _entity.setRequestId(_tmpRequestId);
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
        // Numeric columns are read with no null check; the insert side always binds a number for
        // them.
        if (_cursorIndexOfStartTime != -1) {
            final long _tmpStartTime;
            _tmpStartTime = cursor.getLong(_cursorIndexOfStartTime);
            _entity.setStartTime(_tmpStartTime);
        }
        if (_cursorIndexOfEndTime != -1) {
            final long _tmpEndTime;
            _tmpEndTime = cursor.getLong(_cursorIndexOfEndTime);
            _entity.setEndTime(_tmpEndTime);
        }
        if (_cursorIndexOfCode != -1) {
            final int _tmpCode;
            _tmpCode = cursor.getInt(_cursorIndexOfCode);
            _entity.setCode(_tmpCode);
        }
        if (_cursorIndexOfDuration != -1) {
            final long _tmpDuration;
            _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
            _entity.setDuration(_tmpDuration);
        }
        if (_cursorIndexOfRequest != -1) {
            final String _tmpRequest;
            if (cursor.isNull(_cursorIndexOfRequest)) {
                _tmpRequest = null;
            } else {
                _tmpRequest = cursor.getString(_cursorIndexOfRequest);
            }
            _entity.setRequest(_tmpRequest);
        }
        if (_cursorIndexOfResponse != -1) {
            final String _tmpResponse;
            if (cursor.isNull(_cursorIndexOfResponse)) {
                _tmpResponse = null;
            } else {
                _tmpResponse = cursor.getString(_cursorIndexOfResponse);
            }
            _entity.setResponse(_tmpResponse);
        }
        if (_cursorIndexOfTag != -1) {
            final String _tmpTag;
            if (cursor.isNull(_cursorIndexOfTag)) {
                _tmpTag = null;
            } else {
                _tmpTag = cursor.getString(_cursorIndexOfTag);
            }
            _entity.setTag(_tmpTag);
        }
        if (_cursorIndexOfId != -1) {
            final long _tmpId;
            _tmpId = cursor.getLong(_cursorIndexOfId);
            _entity.setId(_tmpId);
        }
        if (_cursorIndexOfCreateTime != -1) {
            final long _tmpCreateTime;
            _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
            _entity.setCreateTime(_tmpCreateTime);
        }
        if (_cursorIndexOfModifyTime != -1) {
            final long _tmpModifyTime;
            _tmpModifyTime = cursor.getLong(_cursorIndexOfModifyTime);
            _entity.setModifyTime(_tmpModifyTime);
        }
        if (_cursorIndexOfExtendColumns != -1) {
            final String _tmpExtendColumns;
            if (cursor.isNull(_cursorIndexOfExtendColumns)) {
                _tmpExtendColumns = null;
            } else {
                _tmpExtendColumns = cursor.getString(_cursorIndexOfExtendColumns);
            }
            // The stored extendColumns text is turned back into its object form by the same
            // converter used when binding.
            _entity.setExtendColumns(ExtendColumnTypeConverter.fromStringToEntity(_tmpExtendColumns));
        }
        return _entity;
    }
}
