/*
 * Holds a single shared CameraParam store backed by a Room database named "Camera". doInitialWork
 * asks Rooms to create the database, and only a successful callback sets the database and DAO
 * fields. Until that happens, insert does nothing and getParam returns defaults. So callers get a
 * usable CameraParam whether or not the database is ready.
 */
package com.brinorix.android.camera.param.database;

import android.content.Context;

import com.brinorix.android.camera.InitializableObject;
import com.brinorix.android.camera.param.CameraParam;
import com.brinorix.android.database_util.SqLiteSelection;
import com.brinorix.android.room.DatabaseCreateCallback;
import com.brinorix.android.room.DatabaseRequest;
import com.brinorix.android.room.Rooms;

public class CameraPreference extends InitializableObject {
    private static CameraPreference instance;
    private CameraDatabase database;
    private CameraParamDao paramDao;

    /**
     * Created on first call and reused afterwards.
     */
    public static CameraPreference getInstance() {
        if (null == instance) instance = new CameraPreference();
        return instance;
    }

    private CameraPreference() {

    }

    @Override
    protected void doInitialWork(Context context) {
        Rooms.getInstance().createDatabase(
                DatabaseRequest.create(CameraDatabase.class).name("Camera").build(),
                new DatabaseCreateCallback<CameraDatabase>() {
                    @Override
                    public void onCreateDaoSuccess(CameraDatabase cameraDatabase) {
                        database = cameraDatabase;
                        paramDao = database.getParamDao();
                    }

                    @Override
                    public void onCreateFailed() {

                    }
                }
        );
    }

    public void insert(CameraParam param) {
        // Dropped silently while the DAO is not yet set or when param is null.
        if (null != paramDao && null != param) {
            paramDao.insert(param);
        }
    }

    public CameraParam getParam(int cameraId) {
        CameraParam cameraParam = null;
        if (null != paramDao) {
            // Builds a selection of cameraId equal to the id's decimal string, e.g. 1 becomes "1".
            cameraParam = paramDao.query(SqLiteSelection.create().equalTo(
                    "cameraId", String.valueOf(cameraId)).build()
            );
        }

        // Used when nothing is stored or the DAO is unavailable: 640 by 480, both orientations 0,
        // both flips off, keyed to the requested cameraId.
        return null == cameraParam ? CameraParam
                .create()
                .cameraId(cameraId)
                .width(640)
                .height(480)
                .previewOrientation(0)
                .previewFlip(false)
                .dataOrientation(0)
                .dataFlip(false)
                .build() : cameraParam;
    }


    @Override
    protected void doDestroyWork(Context context) {

    }
}
