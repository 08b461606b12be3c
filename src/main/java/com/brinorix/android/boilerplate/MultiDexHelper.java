/*
 * Opens the APK at the application's source path as a dex file and returns the class names it
 * lists.
 */
package com.brinorix.android.boilerplate;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dalvik.system.DexFile;

/**
 * Lists the names of the classes in the application's APK.
 */
class MultiDexHelper {

    /**
     * On any exception the stack trace is printed and whatever was collected, possibly nothing, is
     * returned.
     */
    static List<String> getAllClasses(Context context) {
        List<String> classes = new ArrayList<>();
        try {
            DexFile dexFile = new DexFile(context.getApplicationInfo().sourceDir);
            classes.addAll(Collections.list(dexFile.entries()));
            dexFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classes;
    }
}
