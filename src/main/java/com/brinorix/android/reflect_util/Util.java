/*
 * Holds the rules that decide whether an argument class fits a declared parameter type for the
 * method, constructor and field wrappers. It also has helpers that map wrapper classes to
 * primitives and arguments to their runtime classes.
 */
package com.brinorix.android.reflect_util;

final class Util {
    private Util(){}

    static boolean match(Object arg, Class<?> param) {
        // Two nulls match; otherwise the argument's runtime class is checked, with a null argument
        // passed on as a null class.
        if(param != null || arg != null){
            return Util.matchClass(arg == null ? null : arg.getClass(), param);
        }
        return true;
    }

    // Primitive parameters accept their boxed type and widening conversions; null matches any reference type.
    static boolean matchClass(final Class<?> argClass, final Class<?> paramClass) {

        if (paramClass != null) {
            if (paramClass.isPrimitive()) {
                // A null argument can never fill a primitive parameter, and void is never a valid
                // parameter type.
                if (argClass == null || paramClass == void.class) {
                    return false;
                } else {
                    // Boxed argument classes become their primitive; any other class comes back
                    // unchanged and then fails every primitive comparison below, for example
                    // String.class against int.
                    final Class<?> argPrimitiveClass = Util.unbox(argClass);
                    if (argPrimitiveClass == null) {
                        return false;
                    } else if (argPrimitiveClass == paramClass) {
                        return true;
                    } else if (paramClass == short.class) {
                        return argPrimitiveClass == byte.class;
                    } else if (paramClass == int.class) {
                        return argPrimitiveClass == byte.class || argPrimitiveClass == short.class || argPrimitiveClass == char.class;
                    } else if (paramClass == long.class) {
                        return argPrimitiveClass == int.class || argPrimitiveClass == byte.class || argPrimitiveClass == short.class || argPrimitiveClass == char.class;
                    } else if (paramClass == float.class) {
                        return argPrimitiveClass == long.class || argPrimitiveClass == int.class || argPrimitiveClass == byte.class || argPrimitiveClass == short.class
                            || argPrimitiveClass == char.class;
                    } else if (paramClass == double.class) {
                        return argPrimitiveClass == float.class || argPrimitiveClass == long.class || argPrimitiveClass == int.class || argPrimitiveClass == byte.class
                            || argPrimitiveClass == short.class || argPrimitiveClass == char.class;
                    } else {
                        return false;
                    }
                }
            } else {
                if (argClass == null) {
                    return true;
                } else {
                    // Reference parameters accept the same class or any subclass or
                    // implementation, so Integer.class fits Number or Object, while int.class does
                    // not fit Integer.
                    return argClass.equals(paramClass) || paramClass.isAssignableFrom(argClass);
                }
            }
        } else {
            // A null parameter type matches only a null argument class.
            return argClass == null;
        }
    }

    static Class<?> unbox(final Class<?> wrapper) {
        try {
            if (wrapper.equals(Boolean.class)) {
                return boolean.class;
            } else if (wrapper.equals(Byte.class)) {
                return byte.class;
            } else if (wrapper.equals(Character.class)) {
                return char.class;
            } else if (wrapper.equals(Short.class)) {
                return short.class;
            } else if (wrapper.equals(Integer.class)) {
                return int.class;
            } else if (wrapper.equals(Long.class)) {
                return long.class;
            } else if (wrapper.equals(Float.class)) {
                return float.class;
            } else if (wrapper.equals(Double.class)) {
                return double.class;
            } else if (wrapper.equals(Void.class)) {
                return void.class;
            } else {
                // Non-wrapper classes, primitive classes included, come back as given.
                return wrapper;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return wrapper;
        }
    }

    /**
     * Maps each argument to its runtime class for overload matching, so elements must be non-null.
     * A null args yields null, which the matchers treat as matching any parameter count.
     */
    public static Class<?>[] getTypes(Object ... args){
        if(args != null){
            Class<?>[] result = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                result[i] = args[i].getClass();
            }
            return result;
        }else {
            return null;
        }
    }
}
