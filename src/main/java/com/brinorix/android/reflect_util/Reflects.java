/*
 * Process-wide cache that hands out one Clazz per class name, so the lazily filled member caches
 * of each Clazz are reused across callers. Its init and destroy hooks do nothing.
 */
package com.brinorix.android.reflect_util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Reflects extends InitializableObject{
    private static Reflects instance = null;
    private final Map<String,Clazz> classCache;

    private Reflects(){
        classCache = new HashMap<>();
    }

    public static Reflects getInstance(){
        if(instance == null){
            instance = new Reflects();
        }
        return instance;
    }

    public Clazz getClazz(Object obj){
        if(obj != null){
            return getClazz(obj.getClass());
        }
        return null;
    }

    /**
     * A name not yet cached is loaded with Class.forName, which may run the class's static
     * initializer; a failed load is printed and null returned.
     */
    public Clazz getClazz(String name){
        if(name != null){
            if(classCache.containsKey(name)){
                return classCache.get(name);
            }else{
                try {
                    return getClazz(Class.forName(name));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

    public Clazz getClazz(Class<?> cls){
        if(cls != null){
            String clsName = cls.getName();
            // Keyed by Class.getName, so a later class of the same name from another loader gets
            // the Clazz built for the first.
            if(!classCache.containsKey(clsName)){
                classCache.put(clsName,new Clazz(cls));
            }
            return classCache.get(clsName);
        }
        return null;
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }
}
