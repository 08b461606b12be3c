/*
 * Gives download-record access that never fails for a missing database. The DAO is fetched lazily
 * from the HttpTools singleton. While it is unavailable, queries return a new empty list, insert
 * returns -1 and deletes do nothing. Queries also replace a null DAO result with an empty list, so
 * callers can iterate without null checks.
 */
package com.brinorix.android.http.download_file.database;

import android.content.Context;

import com.brinorix.android.database_util.SqLiteSelection;
import com.brinorix.android.http.HttpDatabase;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.download_file.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

public class DownloadDatabaseRepository {

    /**
     * Cached DAO; it stays null until HttpTools supplies a database, and getDao retries on every
     * call until then.
     */
    private HttpDownloadDao dao;

    /**
     * The Context argument is not used; the database comes from HttpTools instead.
     */
    public DownloadDatabaseRepository(Context context) {

    }

    private HttpDownloadDao getDao() {
        if (dao == null) {
            HttpDatabase database = HttpTools.getInstance().getDatabase();
            if (database != null) {
                dao = database.getHttpDownloadDao();
            }
        }
        return dao;
    }

    /**
     * Selects rows whose completeTime column equals 0.
     */
    public List<DownloadEntity> getAllUnComplete() {
        HttpDownloadDao dao = getDao();
        if (null != dao) {
            List<DownloadEntity> entities = dao
                    .queryByParams(SqLiteSelection.create().equalTo("completeTime", "0").build());
            if (null != entities) {
                return entities;
            }
        }
        return new ArrayList<>();
    }

    /**
     * All records for one url, newest createTime first, so index 0 is the latest attempt.
     */
    public List<DownloadEntity> getDownloadEntity(String url) {
        HttpDownloadDao dao = getDao();
        if (null != dao) {
            List<DownloadEntity> entities = dao.queryByParams(
                    SqLiteSelection.create().equalTo("url", url).orderBy("createTime").desc().build());
            if (null != entities) {
                return entities;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns the id held by the entity after dao.insert, not a value returned by the insert; -1
     * means no DAO was available.
     */
    public long insert(DownloadEntity entity) {
        HttpDownloadDao dao = getDao();
        if (null != dao) {
            dao.insert(entity);
            return entity.getId();
        }
        return -1;
    }

    /**
     * Pages by newest createTime first: number 20 with skip 40 gives the third page of twenty.
     */
    public List<DownloadEntity> getNumbersRecords(int number, int skip) {
        HttpDownloadDao dao = getDao();
        if (null != dao) {
            List<DownloadEntity> entities = dao
                    .queryByParams(SqLiteSelection.create().orderBy("createTime").desc().limit(number).start(skip)
                            .build());
            if (null != entities) {
                return entities;
            }
        }
        return new ArrayList<>();
    }

    public void deleteMoreThanFifteenDays() {
        HttpDownloadDao dao = getDao();
        if (null != dao) {
            // The cutoff is now minus 1,296,000,000 ms (15 days); the product stays below
            // Integer.MAX_VALUE, so int arithmetic is enough before the long subtraction.
            long fifteenDayTimestamp = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 15;
            dao.deleteByParams(SqLiteSelection.create()
                    .lessThanOrEqualTo("createTime", String.valueOf(fifteenDayTimestamp)).build());
        }

    }

    /**
     * Deletes only by the entity's id; the other fields are not consulted.
     */
    public void delete(DownloadEntity downloadEntity) {
        HttpDownloadDao dao = getDao();
        if (null != dao) {
            dao.deleteById(downloadEntity.getId());
        }
    }
}
