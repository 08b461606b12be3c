package com.brinorix.android.http.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class SnUtil {
    private SnUtil() {
    }

    /**
     * The device serial number; where the system hides it ("unknown"), the ANDROID_ID, and null
     * when there is no context to ask.
     */
    public static String getSnNumber(Context context) {
        String sn = Build.SERIAL;
        if ((sn == null || sn.length() == 0 || Build.UNKNOWN.equals(sn)) && context != null) {
            sn = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return sn;
    }
}
