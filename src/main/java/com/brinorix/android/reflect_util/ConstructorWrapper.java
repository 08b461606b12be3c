/*
 * Holds one constructor, decides whether runtime argument classes fit its parameters, and creates
 * instances through it, turning any failure into null.
 */
package com.brinorix.android.reflect_util;

import java.lang.reflect.Constructor;

public class ConstructorWrapper {
    private final Constructor<?> constructor;
    private Class<?>[] declaredParamClasses;

    public ConstructorWrapper(Constructor<?> constructor){
        this.constructor = constructor;
    }

    public Constructor<?> getConstructor() {
        return constructor;
    }

    public boolean match(Class<?> ... argClasses) {
        // Parameter types are fetched once and reused by later match calls.
        if (declaredParamClasses == null) {
            declaredParamClasses = constructor.getParameterTypes();
        }

        // Null or empty argClasses accepts this constructor whatever its parameter count.
        // Otherwise the counts must agree and each position must pass Util.matchClass, so
        // (Integer.class) fits (int) but not (int, int).
        if (argClasses != null && argClasses.length != 0) {
            if (argClasses.length == declaredParamClasses.length) {
                for (int i = 0; i < argClasses.length; i++) {
                    if (!Util.matchClass(argClasses[i], declaredParamClasses[i])) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public Object create(Object ... args){
        try {
            return constructor.newInstance(args);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
