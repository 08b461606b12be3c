/*
 * Wraps one Class for reflective lookup and invocation, filling its field, method and constructor
 * caches lazily on first request. Method and constructor selection compares the runtime classes of
 * the arguments with declared parameter types through Util.matchClass. The call, create, get and
 * set helpers chain a lookup with an invocation. On any reflective failure they print the stack
 * trace and return null or write nothing instead of throwing.
 */
package com.brinorix.android.reflect_util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Clazz {
    private final Class<?> clazz;

    /**
     * Keyed by simple name, so only one method per name is kept; for an overloaded name the later
     * entry from the scan replaces the earlier one.
     */
    private final Map<String,MethodWrapper> methods;
    private final Map<String,MethodWrapper> declaredMethods;
    private final Map<String,FieldWrapper> fields;
    private final Map<String,FieldWrapper> declaredFields;
    /**
     * Filled from getDeclaredConstructors, so it holds constructors of any access declared by this
     * class; being empty is also what marks it as not yet loaded.
     */
    private final List<ConstructorWrapper> constructors;

    /**
     * Each flag records that its map was filled, so the scan runs at most once even when it yields
     * no entries.
     */
    private boolean getFields;
    private boolean getDeclaredFields;
    private boolean getMethods;
    private boolean getDeclaredMethods;

    public Clazz(Class<?> clazz){
        this.clazz = clazz;
        methods = new HashMap<>();
        declaredMethods = new HashMap<>();
        fields = new HashMap<>();
        declaredFields = new HashMap<>();
        constructors = new ArrayList<>();
    }

    public Class<?> getClazz() {
        return clazz;
    }

    /**
     * Scans public fields, inherited ones included. A field whose setAccessible throws is skipped
     * with a printed trace while the rest still load. The cache map itself is returned, so a
     * caller's changes to it affect later lookups.
     */
    public Map<String,FieldWrapper> getFields() {
        if(!getFields){
            for(Field field : clazz.getFields()){
                try {
                    field.setAccessible(true);
                    fields.put(field.getName(),new FieldWrapper(field));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            getFields = true;
        }
        return fields;
    }
    public Map<String,FieldWrapper> getDeclaredFields() {
        if(!getDeclaredFields){
            for(Field field : clazz.getDeclaredFields()){
                try {
                    field.setAccessible(true);
                    declaredFields.put(field.getName(),new FieldWrapper(field));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            getDeclaredFields = true;
        }
        return declaredFields;
    }

    /**
     * Public methods, inherited ones included; which overload is kept for a name depends on the
     * order Class.getMethods returns, and that order is not specified.
     */
    public Map<String,MethodWrapper> getMethods() {
        if(!getMethods){
            for(Method method : clazz.getMethods()){
                try {
                    method.setAccessible(true);
                    methods.put(method.getName(),new MethodWrapper(method));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            getMethods = true;
        }
        return methods;
    }

    public Map<String,MethodWrapper> getDeclaredMethods() {
        if(!getDeclaredMethods){
            for(Method method : clazz.getDeclaredMethods()){
                try {
                    method.setAccessible(true);
                    declaredMethods.put(method.getName(),new MethodWrapper(method));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            getDeclaredMethods = true;
        }
        return declaredMethods;
    }

    /**
     * The stored method for this name is checked first, then the other overloads of that name.
     * A null or empty argClasses matches the stored one whatever its parameter count.
     */
    public MethodWrapper getMethod(String name, Class<?> ... argClasses) {
        MethodWrapper methodWrapper = getMethods().get(name);
        if(methodWrapper != null && methodWrapper.matchClass(argClasses)){
            return methodWrapper;
        }else {
            // Scans every public method of that name, so overloads dropped from the cache are
            // still found; the result is not cached, so the scan repeats on each such call.
            return findOverload(clazz.getMethods(), name, argClasses);
        }
    }

    /**
     * Builds a fresh wrapper for the first same-named candidate, in array order, whose parameters
     * accept argClasses; a candidate whose setAccessible throws is skipped.
     */
    private static MethodWrapper findOverload(Method[] candidates, String name, Class<?>[] argClasses){
        for(Method method : candidates){
            if(method.getName().equals(name)){
                try {
                    method.setAccessible(true);
                    MethodWrapper wrapper = new MethodWrapper(method);
                    if(wrapper.matchClass(argClasses)){
                        return wrapper;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Same two-step lookup as getMethod, limited to methods declared by this class itself,
     * non-public ones included.
     */
    public MethodWrapper getDeclaredMethod(String name, Class<?> ... argClasses) {
        MethodWrapper methodWrapper = getDeclaredMethods().get(name);
        if(methodWrapper != null && methodWrapper.matchClass(argClasses)){
            return methodWrapper;
        }else {
            return findOverload(clazz.getDeclaredMethods(), name, argClasses);
        }
    }

    public List<ConstructorWrapper> getConstructors() {
        if(constructors.size() == 0){
            Constructor<?>[] constructors = clazz.getDeclaredConstructors();
            if(constructors != null){
                for(Constructor<?> constructor: constructors){
                    try {
                        constructor.setAccessible(true);
                        this.constructors.add(new ConstructorWrapper(constructor));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return constructors;
    }

    public ConstructorWrapper getConstructor(Class<?> ... argClasses){
        List<ConstructorWrapper> constructorWrappers = getConstructors();
        for(ConstructorWrapper wrapper : constructorWrappers){
            if(wrapper.match(argClasses)){
                return wrapper;
            }
        }
        return null;
    }

    /**
     * Overload choice uses runtime argument classes: callMethod(obj, "resize", 5) passes
     * Integer.class, which matches resize(int) by unboxing and resize(long) by widening, and
     * whichever is checked first is invoked. Each arg must be non-null for Util.getTypes.
     */
    public Object callMethod(Object instance,String method,Object ... args){
        MethodWrapper methodWrapper = getMethod(method, Util.getTypes(args));
        if(methodWrapper != null){
            return methodWrapper.call(instance,args);
        }else {
            return null;
        }
    }

    /**
     * Invokes with a null receiver, which Method.invoke accepts only for static methods; otherwise
     * the failure is printed and null returned.
     */
    public Object callMethod(String method,Object ... args){
        MethodWrapper methodWrapper = getMethod(method,Util.getTypes(args));
        if(methodWrapper != null){
            return methodWrapper.callStatic(args);
        }else {
            return null;
        }
    }

    public Object callDeclareMethod(Object instance,String method,Object ... args){
        MethodWrapper methodWrapper = getDeclaredMethod(method,Util.getTypes(args));
        if(methodWrapper != null){
            return methodWrapper.call(instance,args);
        }else {
            return null;
        }
    }

    public Object callDeclareMethod(String method,Object ... args){
        MethodWrapper methodWrapper = getDeclaredMethod(method,Util.getTypes(args));
        if(methodWrapper != null){
            return methodWrapper.callStatic(args);
        }else {
            return null;
        }
    }

    public FieldWrapper getField(String name){
        return getFields().get(name);
    }

    /**
     * Returns the field only when its declared type accepts cls, so Integer.class finds an int
     * field but String.class does not; a name match alone is not enough.
     */
    public FieldWrapper getField(String name,Class<?> cls){
        FieldWrapper field = getFields().get(name);
        if(field != null && field.match(cls)){
            return field;
        }
        return null;
    }

    public FieldWrapper getDeclaredField(String name){
        return getDeclaredFields().get(name);
    }

    public FieldWrapper getDeclaredField(String name,Class<?> cls){
        FieldWrapper field = getDeclaredFields().get(name);
        if(field != null && field.match(cls)){
            return field;
        }
        return null;
    }

    /**
     * A null value bypasses the type check and goes to Field.set as is, which fails for a
     * primitive field and is only printed. A non-null value whose class does not fit the field
     * type writes nothing and reports nothing.
     */
    public void setField(Object instance,String name,Object value){
        if(instance != null && name != null){
            if(value == null){
                FieldWrapper field = getField(name);
                if(field != null){
                    field.set(instance,null);
                }
            }else {
                FieldWrapper field = getField(name,value.getClass());
                if(field != null){
                    field.set(instance,value);
                }
            }
        }
    }

    public void setDeclareField(Object instance,String name,Object value){
        if(instance != null && name != null){
            if(value == null){
                FieldWrapper field = getDeclaredField(name);
                if(field != null){
                    field.set(instance,null);
                }
            }else {
                FieldWrapper field = getDeclaredField(name,value.getClass());
                if(field != null){
                    field.set(instance,value);
                }
            }
        }
    }

    /**
     * Null comes back for a null instance or name, an unknown field or a failed read, so it cannot
     * be told apart from a field holding null.
     */
    public Object getField(Object instance,String name){
        if(instance != null && name != null){
            FieldWrapper field = getField(name);
            if(field != null){
               return field.get(instance);
            }
        }
        return null;
    }

    public Object getDeclaredField(Object instance,String name){
        if(instance != null && name != null){
            FieldWrapper field = getDeclaredField(name);
            if(field != null){
                return field.get(instance);
            }
        }
        return null;
    }

    /**
     * Uses the first constructor listed whose parameters match the runtime classes of args.
     */
    public Object create(Object ... args) {
        // With no args the types array is empty, so the first listed constructor is taken whatever
        // its parameters; newInstance may then fail, giving null.
        ConstructorWrapper constructor = getConstructor(Util.getTypes(args));
        if(constructor != null){
            return constructor.create(args);
        }
        return null;
    }


}
