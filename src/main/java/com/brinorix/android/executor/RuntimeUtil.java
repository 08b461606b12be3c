/*
 * Detects whether the code runs on Android by checking four JVM system properties for android,
 * Dalvik or Android, and caches the answer after the first call.
 */
package com.brinorix.android.executor;

public final class RuntimeUtil {

    private static Boolean isAndroid;

    private RuntimeUtil() {
    }

    public static boolean isAndroid() {
        // Null means not yet computed; the boxed Boolean holds the result for later calls.
        if (isAndroid == null) {
            String vendorUrl = System.getProperty("java.vendor.url");
            String vmName = System.getProperty("java.vm.name");
            String vmVender = System.getProperty("java.vm.vendor");
            String vender = System.getProperty("java.vendor");
            isAndroid = (vendorUrl != null && vendorUrl.contains
                ("android"))
                || (vmName != null && vmName.contains("Dalvik"))
                || (vmVender != null && vmVender.contains("Android"))
                || (vender != null && vender.contains("Android"));
        }
        return isAndroid;
    }
}
