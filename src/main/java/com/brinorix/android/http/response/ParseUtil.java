/*
 * Wraps one shared lenient Gson instance to turn JSON text into a DTO or a list of DTOs, returning
 * null instead of throwing on malformed JSON. ListOf builds at runtime the List-of-T type that
 * Gson needs for generic lists, since a Class alone cannot carry the element type.
 */
package com.brinorix.android.http.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ParseUtil {

    /**
     * Lenient mode accepts relaxed JSON such as unquoted names. Gson instances are thread-safe, so
     * one instance serves all callers.
     */
    private static final Gson gson = new GsonBuilder().setLenient().create();

    private ParseUtil() {
    }

    private static class ListOf<X> implements ParameterizedType {

        private final Class<?> wrapped;

        public ListOf(Class<X> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // The element class is reported as List's only type argument, so Gson deserializes
            // each item as that class.
            return new Type[]{wrapped};
        }

        @Override
        public Type getOwnerType() {
            // There is no owner type because List is a top-level interface.
            return null;
        }

        @Override
        public Type getRawType() {
            return List.class;
        }
    }

    public static <T> T parseDto(String rawData, Type structureType) {
        T dto = null;
        try {
            // Only JsonSyntaxException is swallowed, and a null or empty input also yields null.
            dto = gson.fromJson(rawData, structureType);
        } catch (JsonSyntaxException ignore) {
        }
        return dto;
    }

    public static <T> T parseDto(String rawData, Class<T> tClass) {
        T dto = null;
        try {
            dto = gson.fromJson(rawData, tClass);
        } catch (JsonSyntaxException ignore) {
        }
        return dto;
    }

    public static <T> List<T> parseDtoList(String rawData, Class<T> tClass) {
        List<T> dto = null;
        try {
            dto = gson.fromJson(rawData, new ListOf<T>(tClass));
        } catch (JsonSyntaxException ignore) {
        }
        return dto;
    }
}
