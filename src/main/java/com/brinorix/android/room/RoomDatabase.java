/*
 * Empty subclass of Room's RoomDatabase, used as the type bound for DatabaseRequest.
 */
package com.brinorix.android.room;

public abstract class RoomDatabase extends androidx.room.RoomDatabase {
}
