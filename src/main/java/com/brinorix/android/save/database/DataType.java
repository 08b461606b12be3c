/*
 * Lists the kinds of value a row records beside its text value.
 */
package com.brinorix.android.save.database;

public enum DataType {
    INT, BOOLEAN, LONG, STRING, DOUBLE, FLOAT
}
