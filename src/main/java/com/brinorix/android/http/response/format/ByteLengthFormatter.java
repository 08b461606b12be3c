package com.brinorix.android.http.response.format;

import java.util.Locale;

public final class ByteLengthFormatter {
    private ByteLengthFormatter() {
    }

    /**
     * Uses base 1000 when si is set, otherwise 1024. Examples: 999 gives "999 B", and 1500 gives
     * "1.5 kB".
     */
    public static String format(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format(Locale.CHINA, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
