/*
 * Describes one NV21 frame of fixed size and allocates its byte array on the first getData call,
 * sized width * height * 3 / 2; for example, 4 x 2 gives 8 luma plus 4 chroma bytes, 12 in all.
 */
package com.brinorix.android.yuv_utils;

import android.graphics.ImageFormat;

public class YuvData {

    private final int width;
    private final int height;
    private final int format;
    private byte[] nv21;

    public YuvData(int width, int height) {
        this.width = width;
        this.height = height;
        format = ImageFormat.NV21;
    }

    public byte[] getData() {
        if (nv21 == null) {
            nv21 = new byte[width * height * 3 / 2];
        }
        return nv21;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFormat() {
        return format;
    }
}
