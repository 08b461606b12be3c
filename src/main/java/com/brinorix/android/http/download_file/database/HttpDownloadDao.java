/*
 * An abstract DAO for download entities that ties the generic RoomDao base to the HttpDownload
 * table.
 */
package com.brinorix.android.http.download_file.database;

import com.brinorix.android.http.download_file.DownloadEntity;
import com.brinorix.android.room.RoomDao;

public abstract class HttpDownloadDao extends RoomDao<DownloadEntity> {

    @Override
    public String getTableName() {
        return "HttpDownload";
    }
}
