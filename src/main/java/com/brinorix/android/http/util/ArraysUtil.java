package com.brinorix.android.http.util;

import java.util.HashMap;
import java.util.Map;

public final class ArraysUtil {
    private ArraysUtil() {
    }

    /**
     * Pairs a flat list into a map: "k1", "v1", "k2", "v2" gives {k1=v1, k2=v2}. A key left
     * without a value is dropped.
     */
    public static Map<String, String> toMap(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        if (keysAndValues != null) {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                map.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }
}
