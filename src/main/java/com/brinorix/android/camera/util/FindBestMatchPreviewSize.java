/*
 * Parses a comma-separated list of "WxH" sizes and picks the size whose width is closest to the
 * requested width. If a size has exactly the requested width and height, its height replaces the
 * chosen one.
 */
package com.brinorix.android.camera.util;

import java.util.ArrayList;
import java.util.List;

public class FindBestMatchPreviewSize {

    /**
     * 选出最适合的预览分辨率
     */
    public static CameraSize getSuitableSize(String supports, final int width, final int height) {

        CameraSize camSize = new CameraSize();
        int minVal = Integer.MAX_VALUE;
        int suitableWidth = 0;
        int suitableHeight = 0;

        String[] sizes = supports.split(",");
        List<CameraSize> lst = new ArrayList<CameraSize>();
        for (String size : sizes) {
            String[] sz1 = size.split("x");

            int imgwidth = Integer.parseInt(sz1[0]);

            int xx = Math.abs(imgwidth - width);

            // The strict comparison keeps the first entry on ties; an empty or malformed entry
            // makes parseInt throw.
            if (minVal > xx) {
                minVal = xx;
                suitableWidth = Integer.parseInt(sz1[0]);
                suitableHeight = Integer.parseInt(sz1[1]);
            }

            // 最适合的宽度值只有一个，但是高度度可能有多个值
            if (xx == 0) {
                lst.add(new CameraSize(Integer.parseInt(sz1[0]), Integer.parseInt(sz1[1])));
            }
        }

        camSize.width = suitableWidth;
        camSize.height = suitableHeight;

        int size = lst.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                CameraSize sz = lst.get(i);
                // For "640x360,640x480" with 640 by 480, the width pass gives 640x360 and this
                // loop raises the height to 480.
                if (height == sz.height) {
                    camSize.height = sz.height;
                }
            }
        }
        return camSize;
    }
}
