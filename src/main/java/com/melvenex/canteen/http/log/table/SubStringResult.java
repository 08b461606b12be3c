package com.melvenex.canteen.http.log.table;

/**
 * this class is used to return value of subString operation.
 *
 */
public class SubStringResult {
    // the next endIndex is just last endIndex plus this endIndex
    public int endIndex;
    // result indicates substring result
    public String result;
}
