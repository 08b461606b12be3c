/*
 * Converts a map of extend columns to one string of the form name=value;name=value and back, so
 * the whole map can be stored in a single column. Writing follows the map's iteration order and
 * uses each column's own name rather than the map key. Reading splits on ';', then on the first
 * '=', and rebuilds every pair as a string column.
 */
package com.brinorix.android.room;

import java.util.HashMap;
import java.util.Map;

public class ExtendColumnTypeConverter {
    private static final String LIST_SEPARATOR = ";";
    private static final String SEPARATOR = "=";

    private ExtendColumnTypeConverter() {

    }

    /**
     * For {a→(a,"1"), b→(b,"2")} the result is "a=1;b=2". A null or empty column still adds its
     * ';', so one in the middle leaves ";;", which reading skips. Names or values that contain ';'
     * or '=' do not come back unchanged.
     */
    public static String fromEntityToString(Map<String, ExtendColumn> entities) {
        if (entities == null || entities.size() <= 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, ExtendColumn> entry : entities.entrySet()) {
            ExtendColumn extendColumn = entry.getValue();
            if (extendColumn != null && !extendColumn.isEmpty()) {
                stringBuilder.append(String.format("%s%s%s", extendColumn.getColumnName(), SEPARATOR, extendColumn.getColumnValue()));
            }
            stringBuilder.append(LIST_SEPARATOR);
        }
        // Every entry appended exactly one ';', so the last character here is always a trailing
        // separator.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Never returns null. Columns first built with ofInt, ofLong or ofBool come back as plain
     * strings, and their as* readers parse them again.
     */
    public static Map<String, ExtendColumn> fromStringToEntity(String string) {
        Map<String, ExtendColumn> stringListMap = new HashMap<>();
        if (string == null || string.length() <= 0) {
            return stringListMap;
        }
        String[] stringArray = string.split(LIST_SEPARATOR);
        for (String itemString : stringArray) {
            if (itemString == null || itemString.length() <= 0) {
                continue;
            }
            // Only the first '=' separates, so "k=a=b" gives k→"a=b". Items with no value, such as
            // "k=", are dropped.
            String[] stringArr2 = itemString.split(SEPARATOR, 2);
            if (stringArr2.length > 1 && stringArr2[1].length() > 0){
                stringListMap.put(stringArr2[0], ExtendColumn.ofString(stringArr2[0], stringArr2[1]));
            }
        }
        return stringListMap;
    }
}
