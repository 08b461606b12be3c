package com.brinorix.android.http.util;

/**
 * Tells Android from a plain JVM by the runtime's system properties, as the other modules'
 * RuntimeUtil do.
 */
public final class RuntimeUtil {

    private static Boolean isAndroid;

    private RuntimeUtil() {
    }

    public static boolean isAndroid() {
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
}
