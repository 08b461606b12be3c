/*
 * Null-tolerant helpers: equality that treats two nulls as equal and one null as unequal, and
 * picking the first argument unless it is null.
 */
package com.brinorix.java.jnode.util;

public class ObjectUtils {
    public static boolean equals(
            Object object1,
            Object object2) {
        if (object1 == object2) {
            return true;
        }
        if (object1 == null || object2 == null) {
            return false;
        }
        return object1.equals(object2);
    }

    public static <T> T firstNonNull(
            T object1,
            T object2) {
        // The second argument is returned even when it is also null, so the result can still be
        // null.
        return object1 == null ? object2 : object1;
    }
}
