/*
 * Detects whether the code runs on Android by checking JVM system properties for Android or Dalvik
 * markers, and caches the answer after the first call. isMainThread compares the current thread
 * with the main looper's thread on Android and returns true elsewhere.
 */
package com.brinorix.android.cipher;

import android.os.Looper;

public final class RuntimeUtil {

    private static Boolean isAndroid;

    private RuntimeUtil() {
    }

    public static boolean isAndroid() {
        // The cached Boolean stays null until first use, so the property checks run only once.
        if (isAndroid == null) {
            String property = System.getProperty("java.vendor.url");
            String property2 = System.getProperty("java.vm.name");
            String property3 = System.getProperty("java.vm.vendor");
            String property4 = System.getProperty("java.vendor");
            isAndroid = ((property != null && property.contains("android"))
                || (property2 != null && property2.contains("Dalvik"))
                || ((property3 != null && property3.contains("Android"))
                    || (property4 != null && property4.contains("Android"))));
        }
        return isAndroid;
    }

    /**
     * 判断是否是主线程
     * @return 主程返回true
     */
    public static boolean isMainThread() {
        if (isAndroid()) {
            Looper mainLooper = Looper.getMainLooper();
            return mainLooper.getThread().equals(Thread.currentThread());
        }
        return true;
    }

}
