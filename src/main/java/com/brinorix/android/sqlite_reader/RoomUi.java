package com.brinorix.android.sqlite_reader;

public interface RoomUi {
    /**
     * Receives a fresh executor for each database opened. The executor has not been opened yet.
     */
    void showDatabase(DatabaseExecutor executor);
}
