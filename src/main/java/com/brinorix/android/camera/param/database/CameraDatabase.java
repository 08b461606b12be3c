/*
 * Abstract database whose only member supplies the camera parameter DAO.
 */
package com.brinorix.android.camera.param.database;

import com.brinorix.android.room.RoomDatabase;

public abstract class CameraDatabase extends RoomDatabase {
    public abstract CameraParamDao getParamDao();
}
