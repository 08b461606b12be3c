/*
 * Turns JSON strings into objects with one shared, lenient Gson instance. A single object can be
 * parsed by class or by full Type, and a list by element class. Malformed JSON yields null instead
 * of an exception.
 */
package com.melvenex.canteen.http.parse_util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ParseUtil {

    private static Gson gson;

    static {
        // Lenient mode lets Gson accept relaxed JSON, such as unquoted names or single-quoted
        // strings.
        gson = new GsonBuilder()
                .setLenient()
                .create();
    }

    private ParseUtil() {
    }

    /**
     * A JsonSyntaxException is swallowed and null returned, so callers cannot tell malformed input
     * apart from a JSON null.
     */
    public static <T> T parseDto(String data, Type type) {
        T result = null;
        try {
            result = gson.fromJson(data, type);
        } catch (JsonSyntaxException e) {
        }
        return result;
    }

    public static <T> T parseDto(String data, Class<T> clazz) {
        T result = null;
        try {
            result = gson.fromJson(data, clazz);
        } catch (JsonSyntaxException e) {
        }
        return result;
    }

    public static <T> List<T> parseDtoList(String data, Class<T> clazz) {
        List<T> result = null;
        try {
            // Because T is erased at runtime, the List<clazz> type has to be built by hand for
            // Gson to create elements of the right class.
            result = gson.fromJson(data, new ListOf<T>(clazz));
        } catch (JsonSyntaxException e) {
        }
        return result;
    }

    /**
     * A minimal ParameterizedType meaning List<wrapped>. The owner type is null because List is a
     * top-level type.
     */
    private static class ListOf<X> implements ParameterizedType {

        private Class<?> wrapped;

        public ListOf(Class<X> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{wrapped};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
