package com.brinorix.android.http.util;

/**
 * Measures how long a request takes, in whole milliseconds rounded up, so a request is never
 * reported as taking 0 ms.
 */
public class TimeTrackUtil {
    private long startTime;

    public void startTrack() {
        startTime = System.nanoTime();
    }

    public long endTrack() {
        return (System.nanoTime() - startTime + 999999) / 1000000;
    }
}
