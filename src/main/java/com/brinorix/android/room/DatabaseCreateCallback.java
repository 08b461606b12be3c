package com.brinorix.android.room;

/**
 * Receives the outcome of building a database of type T.
 */
public interface DatabaseCreateCallback<T extends androidx.room.RoomDatabase> {
    /**
     * 创建成功
     * @param database our database to use
     */
    void onCreateDaoSuccess(T database);

    /**
     * 创建失败
     */
    void onCreateFailed();
}
