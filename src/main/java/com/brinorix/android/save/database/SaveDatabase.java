/*
 * Declares the database that hands out the DAO for SaveEntity rows.
 */
package com.brinorix.android.save.database;

import com.brinorix.android.room.RoomDatabase;

public abstract class SaveDatabase extends RoomDatabase {

    public abstract SaveDao getUserDao();
}
