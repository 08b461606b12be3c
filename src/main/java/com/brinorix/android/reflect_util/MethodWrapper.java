/*
 * Holds one method, decides with the same rules as ConstructorWrapper whether runtime argument
 * classes fit its parameters, and invokes it on an instance or statically.
 */
package com.brinorix.android.reflect_util;

import java.lang.reflect.Method;

public class MethodWrapper {
    private final Method method;
    private Class<?>[] declaredParamClasses;

    public MethodWrapper(Method method){
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    public boolean matchClass(Class<?> ... argClasses) {
        if (declaredParamClasses == null) {
            declaredParamClasses = method.getParameterTypes();
        }

        // Null or empty argClasses accepts any parameter count, so a lookup with no arguments
        // matches the first candidate checked even if that method needs parameters.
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

    public Object call(Object instance, Object ... args){

        try {
            return method.invoke(instance,args);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passes null as receiver, so an instance method fails here. Every failure, including an
     * exception thrown inside the method, is printed and yields null, the same result a void
     * method gives.
     */
    public Object callStatic(Object ... args){
        try {
            return method.invoke(null,args);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
