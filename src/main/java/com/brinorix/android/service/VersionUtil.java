/*
 * Reads the running package's versionName from the PackageManager.
 */
package com.brinorix.android.service;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version name of the running package.
 */
class VersionUtil {

    static String get(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found yields an empty string instead of an exception.
            return "";
        }
    }
}
