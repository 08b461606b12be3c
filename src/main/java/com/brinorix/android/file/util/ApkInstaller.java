package com.brinorix.android.file.util;

import android.content.Context;
import android.content.Intent;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.file.singleton.Files;

/**
 * Hands an APK file to the system installer through the app's FileProvider.
 */
public class ApkInstaller {

    public static final String MIME_TYPE = "application/vnd.android.package-archive";

    private ApkInstaller() {
    }

    /**
     * Returns false when there is no context, the file lies outside the FileProvider's paths, or
     * no installer answers the intent.
     */
    public static boolean install(String path) {
        Context context = Activities.getInstance().getContext();
        if (context == null || path == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.setDataAndType(Files.getInstance().getUriForFile(path), MIME_TYPE);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
