/*
 * Abstract database type built on the library's RoomDatabase; it exposes three DAOs, for HTTP
 * logs, file downloads and HTTP tests, and the concrete implementation supplies each one.
 */
package com.brinorix.android.http;

import com.brinorix.android.http.download_file.database.HttpDownloadDao;
import com.brinorix.android.http.http_logger.HttpLogDao;
import com.brinorix.android.http.http_test.database.HttpTestDao;
import com.brinorix.android.room.RoomDatabase;

public abstract class HttpDatabase extends RoomDatabase {

    public abstract HttpLogDao getHttpLogDao();

    public abstract HttpDownloadDao getHttpDownloadDao();

    public abstract HttpTestDao getHttpTestDao();
}
