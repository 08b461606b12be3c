/*
 * Loads another app's launcher icon as a Bitmap, or returns null when it cannot.
 */
package com.brinorix.android.service_client.utils;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class PackageUtil {
    /**
     * Looks only for a mipmap named ic_launcher in the target package. A missing package throws,
     * which is caught and leaves the id at 0; an app whose icon has another name also gives 0.
     * Both cases return null.
     */
    public static Bitmap getLauncherIcon(PackageManager packageManager, String packageName) {
        if (packageManager == null) {
            return null;
        }

        int startIconId = 0;
        try {
            startIconId = packageManager.getResourcesForApplication(packageName).getIdentifier("ic_launcher", "mipmap", packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (startIconId > 0) {
            Resources resources;
            try {
                resources = packageManager.getResourcesForApplication(packageName);
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    options.outConfig = Bitmap.Config.ARGB_8888;
                }
                // BitmapFactory cannot decode XML drawables, so an ic_launcher defined in XML also
                // comes back null.
                return BitmapFactory.decodeResource(resources, startIconId, options);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
