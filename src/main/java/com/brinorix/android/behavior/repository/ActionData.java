/*
 * Declares the database type whose single accessor supplies the ActionDao.
 */
package com.brinorix.android.behavior.repository;

import com.brinorix.android.room.RoomDatabase;

public abstract class ActionData extends RoomDatabase {

    public abstract ActionDao getActionDao();

}
