package com.brinorix.android.http.util;

/**
 * Measures how long a request takes, in milliseconds.
 */
public class TimeTrackUtil {
    private long startTime;

    public void startTrack() {
        startTime = System.currentTimeMillis();
    }

    public long endTrack() {
        return System.currentTimeMillis() - startTime;
    }
}
