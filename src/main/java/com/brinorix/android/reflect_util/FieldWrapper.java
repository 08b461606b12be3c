/*
 * Wraps one field for type checks and for reads and writes on an instance; a null instance is
 * ignored, and access failures are printed rather than thrown.
 */
package com.brinorix.android.reflect_util;

import java.lang.reflect.Field;

public class FieldWrapper {
    private final Field field;
    private Class<?> fieldTypeClass;

    public FieldWrapper(Field field){
        this.field = field;
    }

    public Field get(){
        return field;
    }

    /**
     * The field type is cached on first use; a null cls matches any reference-typed field but no
     * primitive one.
     */
    public boolean match(Class<?> cls) {
        if(fieldTypeClass == null){
            fieldTypeClass = field.getType();
        }
        return Util.matchClass(cls,fieldTypeClass);
    }

    public void set(Object instance,Object value) {
        if(instance != null){
            try {
                field.set(instance,value);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public Object get(Object instance) {
        if(instance != null){
            try {
                return field.get(instance);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }
}
