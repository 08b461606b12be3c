/*
 * Names the two output styles: a bordered text table or JSON-like text.
 */
package com.melvenex.canteen.http.log;

public enum LogFormat {
    TABLE,
    JSON
}
