/*
 * Entry point to the HTTP test table: a lazily created singleton gets its DAO from HttpTools'
 * database and exposes insert, lookups by tag or by day, a full ordered listing and removal of old
 * rows. Each method fetches the DAO through getDao first. When no database is available yet,
 * writes do nothing and reads return an empty list.
 */
package com.brinorix.android.http.http_test.database;

import com.brinorix.android.database_util.SqLiteSelection;
import com.brinorix.android.http.HttpDatabase;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.http_test.model.HttpTestModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HttpTestDatabaseGateway {

    private HttpTestDao dao;

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static HttpTestDatabaseGateway instance;

    public static HttpTestDatabaseGateway getInstance() {
        if (instance == null) {
            instance = new HttpTestDatabaseGateway();
        }
        return instance;
    }


    private HttpTestDatabaseGateway(){

    }
    /**
     * Caches the DAO once a database exists; while HttpTools has no database it returns null, and
     * the lookup is tried again on the next call.
     */
    private HttpTestDao getDao() {
        if (dao == null) {
            HttpDatabase db = HttpTools.getInstance().getDatabase();
            if (db != null) {
                dao = db.getHttpTestDao();
            }
        }
        return dao;
    }

    /**
     * Returns the id held by the model after insertion, or -1 when no DAO is available.
     */
    public long insert(HttpTestModel model) {

        HttpTestDao dao1 = getDao();
        if (dao1 != null) {
            dao1.insert(model);
            return model.getId();

        }
        return -1;
    }

    /**
     * 查询所有数据
     *
     * @return 所有数据
     */
    public List<HttpTestModel> getALLData() {
        SqLiteSelection sqLiteSelectionBuild = SqLiteSelection.create()
                .orderBy(HttpTestContract.Entry.COLUMN_DATE).build();
        return find(sqLiteSelectionBuild);
    }

    /**
     * 查询tag
     *
     * @param tag 根据tag查询
     * @return 查询结果数据内容
     */
    public List<HttpTestModel> findTag(String tag) {
        SqLiteSelection sqLiteSelectionBuild = SqLiteSelection.create()
                .equalTo(HttpTestContract.Entry.COLUMN_TAG,
                        tag)
                .build();

        return find(sqLiteSelectionBuild);
    }

    /**
     * 查询创建的日期
     *
     * @param date 查询的创建日期
     * @return 查询结果的数据内容
     */
    public List<HttpTestModel> findDate(Date date) {
        // With a null date, or if parsing fails, both bounds stay 0.
        long monthBegin = 0;
        long monthEnd = 0;
        if (date != null) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                // Formatting to yyyyMMdd and parsing back drops the time of day. For example,
                // 15:30 on some day becomes local midnight of that day, and the end bound is then
                // 86,400,000 ms (24*3600*1000) later.
                monthBegin = simpleDateFormat.parse(simpleDateFormat.format(date)).getTime();
                //凌晨开始的当天时间加一天
                monthEnd = monthBegin + 24*3600*1000;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The bounds are passed as strings and use greaterThan and lessThan, so a row dated
        // exactly at midnight falls outside the range.
        SqLiteSelection sqLiteSelectionBuild = SqLiteSelection.create().greaterThan(
                HttpTestContract.Entry.COLUMN_DATE, String.valueOf(monthBegin))
                .lessThan(HttpTestContract.Entry.COLUMN_DATE, String.valueOf(monthEnd))
                .build();
        return find(sqLiteSelectionBuild);
    }

    /**
     * Never returns null: a missing DAO or a null query result both give an empty list.
     */
    private List<HttpTestModel> find(SqLiteSelection sqLiteSelectionBuild) {
        HttpTestDao dao1 = getDao();
        if (dao1 != null) {
             List<HttpTestModel> list = dao1.queryByParams(sqLiteSelectionBuild);
                if (list != null) {
                    return list;
                }
        }
        return new ArrayList<>();
    }

    /**
     * 删除30天前的所有接口调用日志
     */
    public void deleteMoreThanThirtyDays(){
        long deleteTime = System.currentTimeMillis();
        // The L suffix keeps the product a long. 30*24*60*60*1000 is 2,592,000,000, which is more
        // than the int maximum of about 2,147,000,000.
        deleteTime = deleteTime - 30L*24*60*60*1000;
        HttpTestDao dao1 = getDao();
        if (dao1 != null) {
            // Filters on createTime rather than the date column, removing rows created at or
            // before the cutoff.
            SqLiteSelection sqLiteSelectionBuild = SqLiteSelection.create().lessThanOrEqualTo(
                    "createTime",
                    deleteTime + ""
                    ).build();
            dao1.delete(sqLiteSelectionBuild);
        }
    }
}
