/*
 * Holds the size of an ARGB_8888 bitmap and creates it on the first getBitmap call, then returns
 * that same instance, so callers share and overwrite one pixel buffer.
 */
package com.brinorix.android.yuv_utils;

import android.graphics.Bitmap;

public class BitmapData {

    private final int width;
    private final int height;
    private Bitmap bitmap;

    public BitmapData(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
