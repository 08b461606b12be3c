/*
 * Picks one fps value near the requested one from a list of [min, max] ranges, scanned in order as
 * if ascending; an empty list returns the request unchanged.
 */
package com.brinorix.android.camera.util;

import java.util.List;

public class FindBestMatchFpsUtil {

    /**
     * 找到最合适的fps值
     */
    public static int findBestMatch(int wantBigFps, List<int[]> supportedFpsRange) {

        int[] lastSizeMinus = null;
        int[] backSizeMinus = null;
        int compute = wantBigFps;
        for (int i = 0; i < supportedFpsRange.size(); i++) {

            int[] fpsSizes = supportedFpsRange.get(i);

            if (i > 0) {
                lastSizeMinus = supportedFpsRange.get(i - 1);
            } else {
                lastSizeMinus = null;
            }
            if (i < supportedFpsRange.size() - 1) {
                backSizeMinus = supportedFpsRange.get(i + 1);
            } else {
                backSizeMinus = null;
            }

            // A request that falls inside a range is kept as it is.
            if (wantBigFps >= fpsSizes[0] && wantBigFps <= fpsSizes[1]) {

                break;

            } else if (wantBigFps < fpsSizes[0]) {

                // The request lies in the gap below this range, so the nearer of the previous max
                // and this min wins, and the previous max wins ties; with [15,15],[30,30] and a
                // request of 20, |15-20|=5 is not above |20-30|=10, which gives 15.
                if (lastSizeMinus == null)
                    compute = fpsSizes[0];
                else if (Math.abs(lastSizeMinus[1] - wantBigFps) > Math.abs(wantBigFps - fpsSizes[0]))
                    compute = fpsSizes[0];
                else
                    compute = lastSizeMinus[1];

                break;

            } else if (wantBigFps > fpsSizes[1] && backSizeMinus == null) {

                // A request above the last range is clamped to that range's max.
                compute = fpsSizes[1];

                break;
            }
        }
        return compute;
    }
}
