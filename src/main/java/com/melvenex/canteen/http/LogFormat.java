/*
 * Deprecated choice between a table and a JSON log layout.
 */
package com.melvenex.canteen.http;

@Deprecated
public enum LogFormat {
    TABLE,JSON
}
