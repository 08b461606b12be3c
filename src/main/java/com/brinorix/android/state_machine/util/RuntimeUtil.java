/*
 * Works out whether the JVM is Android by reading standard system properties, and caches the
 * answer after the first call. isMainThread builds on that result to compare the current thread
 * with the main looper's thread, and it is used only on Android.
 */
package com.brinorix.android.state_machine.util;

import android.os.Looper;

public final class RuntimeUtil {
    /**
     * Boxed so that null can mean the check has not been computed yet.
     */
    private static Boolean isAndroid;

    private RuntimeUtil() {
    }

    public static boolean isAndroid() {
        if (isAndroid == null) {
            String sysProp1 = System.getProperty("java.vendor.url");
            String sysProp2 = System.getProperty("java.vm.name");
            String sysProp3 = System.getProperty("java.vm.vendor");
            String sysProp4 = System.getProperty("java.vendor");

            // A match in any one of the four properties is enough, and a missing property counts
            // as no match.
            isAndroid = ((sysProp1 != null) && sysProp1.contains("android")) ||
                    ((sysProp2 != null) && sysProp2.contains("Dalvik")) ||
                    ((sysProp3 != null) && sysProp3.contains("Android")) ||
                    ((sysProp4 != null) && sysProp4.contains("Android"));
        }

        return isAndroid;
    }

    public static boolean isMainThread() {
        if (isAndroid()) {
            return Looper.getMainLooper().getThread().equals(Thread.currentThread());
        } else {
            // Without Android there is no main looper to compare against, so every thread is
            // treated as the main thread.
            return true;
        }
    }
}
