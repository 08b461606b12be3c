/*
 * Constant names for a database table and its columns, grouped in the nested Entry class, which
 * also inherits the _ID column name from BaseColumns.
 */
package com.brinorix.android.http.http_test.database;

import android.provider.BaseColumns;

/**
 * HttpTestContract constants for the database table.
 */

public class HttpTestContract {
    /**
     * Private so the holder is never instantiated; only its static constants are used.
     */
    private HttpTestContract(){

    }


    public static class Entry implements BaseColumns {




        public static final String TABLE_NAME = "httpTest";
        public static final String COLUMN_TAG = "tag";
        public static final String COLUMN_URL = "url";
        public static final String COLUMN_DATE = "date";
        public static final String COLUMN_COUNT = "count";
        public static final String COLUMN_REQUEST_TYPE = "request_type";

        /**
         * The order here fixes the column order of any projection built from this array, with _ID
         * first.
         */
        public static final String[] ALL_COLUMNS = {
                _ID,
                COLUMN_TAG,
                COLUMN_URL,
                COLUMN_DATE,
                COLUMN_COUNT,
                COLUMN_REQUEST_TYPE
        };
    }
}
