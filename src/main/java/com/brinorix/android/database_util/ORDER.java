/*
 * Sort directions whose names are written after the order-by column.
 */
package com.brinorix.android.database_util;

public enum ORDER {DESC,ASC}
