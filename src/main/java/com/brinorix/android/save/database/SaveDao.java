/*
 * Ties the shared DAO base to SaveEntity rows and the table named SaveEntity.
 */
package com.brinorix.android.save.database;

import com.brinorix.android.room.RoomDao;

public abstract class SaveDao extends RoomDao<SaveEntity> {

    @Override
    public String getTableName() {
        return "SaveEntity";
    }
}
