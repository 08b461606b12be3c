/*
 * Copies each public field of a byte-array response onto the same-named public field of a target
 * response by reflection, then passes the source's error list to the target's errors method.
 */
package com.brinorix.android.http.util;

import com.brinorix.android.http.response.ByteArrayResponse;
import com.brinorix.android.http.response.HttpResponse;

import java.lang.reflect.Field;

public class ResponseCopyUtil {
    public static <K, T extends HttpResponse<K>> void copyFromArrayResponse(ByteArrayResponse source, T target) {
        Field[] fields = source.getClass().getFields();
        boolean isAccessible;
        for (Field field : fields) {
            isAccessible = false;
            if (!field.isAccessible()) {
                isAccessible = true;
                field.setAccessible(true);
            }
            if (field.isAccessible()) {
                try {
                    // getField throws when the target has no public field of that name, and set
                    // throws on an incompatible type; either way the catch skips just that field.
                    Field targetField = target.getClass().getField(field.getName());
                    if (targetField != null) {
                        targetField.set(target, field.get(source));
                    }
                } catch (Exception e) {
                }
            }
            // Resets the flag only when this loop changed it.
            if (isAccessible) field.setAccessible(false);
        }
        target.errors(source.getErrors());
    }
}
