/*
 * Package-private notification fired when SaveDatabaseManager has a usable DAO.
 */
package com.brinorix.android.mini_app;

interface SaveDatabaseCreateCallback {
    void onCreate();
}
