package com.brinorix.android.http.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Describes a container of one type argument at run time, e.g. ArrayList.class with User.class
 * stands for ArrayList<User>, so that Gson builds elements of that class.
 */
public class GenericOf implements ParameterizedType {
    private final Class<?> container;
    private final Class<?> wrapped;

    public GenericOf(Class<?> container, Class<?> wrapped) {
        this.container = container;
        this.wrapped = wrapped;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{wrapped};
    }

    @Override
    public Type getRawType() {
        return container;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
