/*
 * An abstract RoomDao for Action entities; getTableName reports the table name "Action".
 */
package com.brinorix.android.behavior.repository;

import com.brinorix.android.behavior.Action;
import com.brinorix.android.room.RoomDao;

public abstract class ActionDao extends RoomDao<Action> {

    @Override
    public String getTableName() {
        return "Action";
    }
}
