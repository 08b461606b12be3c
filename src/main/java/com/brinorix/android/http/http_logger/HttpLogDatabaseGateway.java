/*
 * Singleton front for the HttpLog DAO. The DAO is fetched lazily from HttpTools' database on first
 * use and then cached. Until a database exists, each method returns -1, null or an empty list, or
 * does nothing. Lookups and deletes are built as SqLiteSelection objects and passed to the DAO's
 * parameterised query and delete methods.
 */
package com.brinorix.android.http.http_logger;

import com.brinorix.android.database_util.SqLiteSelection;
import com.brinorix.android.http.HttpDatabase;
import com.brinorix.android.http.HttpTools;

import java.util.ArrayList;
import java.util.List;

public class HttpLogDatabaseGateway {
    private static HttpLogDatabaseGateway instance;
    /**
     * Cached DAO; it stays null, and is looked up again on each call, while HttpTools has no
     * database.
     */
    private HttpLogDao dao;

    public static HttpLogDatabaseGateway getInstance() {
        if (instance == null) {
            instance = new HttpLogDatabaseGateway();
        }
        return instance;
    }

    private HttpLogDatabaseGateway() {

    }


    private HttpLogDao getDao() {
        if (dao == null) {
            HttpDatabase httpDatabase = HttpTools.getInstance().getDatabase();
            if (httpDatabase != null) {
                dao = httpDatabase.getHttpLogDao();
            }
        }
        return dao;
    }


    /**
     * Returns the id held by the entity object after insert, not the insert call's result, or -1
     * when the DAO or entity is missing.
     */
    public long insert(HttpLogEntity httpLogEntity) {
        HttpLogDao httpLogDao = getDao();
        if (httpLogDao != null && httpLogEntity != null) {
            httpLogDao.insert(httpLogEntity);
            return httpLogEntity.getId();
        }
        return -1;
    }

    /**
     * Matches on requestId with an equality selection and returns a single entity, or null when no
     * DAO is available.
     */
    public HttpLogEntity findId(String requestId) {
        HttpLogDao httpLogDao = getDao();
        if (httpLogDao != null) {
            return httpLogDao.query(SqLiteSelection
                    .create()
                    .equalTo("requestId", requestId)
                    .build());
        }
        return null;
    }

    /**
     * Returns -1 when no DAO or entity is available; otherwise returns the entity's own id.
     */
    public long update(HttpLogEntity httpLogEntity) {
        HttpLogDao httpLogDao = getDao();
        if (httpLogDao != null && httpLogEntity != null) {
            httpLogDao.update(httpLogEntity);
            return httpLogEntity.getId();
        }
        return -1;
    }

    public List<HttpLogEntity> findTag(String tag) {
        return find(
                SqLiteSelection
                        .create()
                        .equalTo("tag", tag)
                        .build()
        );
    }

    /**
     * Bounds are exclusive on startTime and 0 means unbounded, with at most 500 rows either way.
     * For example, (0, 1000) selects rows whose startTime is below 1000, and (0, 0) applies only
     * the limit.
     */
    public List<HttpLogEntity> findByTime(long startTime, long endTime) {
        SqLiteSelection.Builder builder = SqLiteSelection
                .create()
                .limit(500);
        if (startTime != 0 && endTime != 0) {
            builder.greaterThan("startTime", String.valueOf(startTime))
                    .and()
                    .lessThan("startTime", String.valueOf(endTime));
        } else if (startTime != 0) {
            builder.greaterThan("startTime", String.valueOf(startTime));
        } else if (endTime != 0) {
            builder.lessThan("startTime", String.valueOf(endTime));
        }
        return find(builder.build());
    }

    private List<HttpLogEntity> find(SqLiteSelection sqLiteSelection) {
        HttpLogDao httpLogDao = getDao();
        if (httpLogDao != null) {
            // A null list from the DAO is replaced by an empty one, so callers of find never
            // receive null.
            List<HttpLogEntity> httpLogEntities = httpLogDao.queryByParams(sqLiteSelection);
            if (httpLogEntities != null) {
                return httpLogEntities;
            }
        }
        return new ArrayList<>();
    }

    /**
     * 删除超过15天的数据
     */
    public void deleteMoreThanFifteenDays() {
        // Fifteen days is 1000 × 60 × 60 × 24 × 15 = 1,296,000,000 ms; the 1000L literal keeps the
        // product in long arithmetic. Rows whose startTime is at or before the cutoff are deleted,
        // including rows stored with startTime 0.
        long current = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 15;
        HttpLogDao httpLogDao = getDao();
        if (httpLogDao != null) {
            httpLogDao.deleteByParams(
                    SqLiteSelection
                            .create()
                            .lessThanOrEqualTo("startTime", String.valueOf(current))
                            .build()
            );
        }
    }
}
