/*
 * Flattens a header map of multi-valued entries into one comma-joined string per key, and adds
 * null-or-empty checks for maps and lists plus a random UUID string generator.
 */
package com.melvenex.canteen.http_url_connection.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Utils {

    public static Map<String, String> toHeaders(Map<String, List<String>> map) {
        Map<String, String> headers = new HashMap<>(); //没有请求头明细时，先创建一个空对象
        if (!isEmpty(map)) {
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                // Each key keeps a single entry, so a value list ["a", "b"] is stored as "a,b",
                // and an empty list gives an empty string.
                headers.put(entry.getKey(), join(entry.getValue(), ","));
            }
        }

        return headers;
    }

    private static String join(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String item : list) {
            // The separator is added before every item except the first, so the result never
            // starts or ends with a comma.
            if (i > 0) sb.append(separator);
            sb.append(item);
            i++;
        }

        return sb.toString();
    }

    public static boolean isEmpty(Map input) {
        return input == null || input.size() == 0;
    }

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Each call returns a new random UUID in its text form.
     */
    public static String createBoundary() {
        return UUID.randomUUID().toString();
    }
}
