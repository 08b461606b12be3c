/*
 * Two log output layouts, table and JSON, marked deprecated.
 */
package com.brinorix.android.http.log;

@Deprecated
public enum LogFormat {
    TABLE,
    JSON
}
