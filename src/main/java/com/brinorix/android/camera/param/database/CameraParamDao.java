/*
 * Data access for CameraParam rows; getTableName must match the table that CameraDatabase_Impl
 * creates.
 */
package com.brinorix.android.camera.param.database;

import com.brinorix.android.camera.param.CameraParam;
import com.brinorix.android.room.RoomDao;

public abstract class CameraParamDao extends RoomDao<CameraParam> {

    @Override
    public String getTableName() {
        return "CameraParam";
    }
}
