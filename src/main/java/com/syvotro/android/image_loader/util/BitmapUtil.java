/*
 * Decodes and shrinks bitmaps. decode reads only the image bounds first, picks a power-of-two
 * sample size with getInSampleSize, and then decodes the pixels at that reduced size.
 * createScaledBitmap shrinks an already decoded bitmap to fit a box while keeping its aspect
 * ratio.
 */
package com.syvotro.android.image_loader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
    /**
     * Returns the largest power of two that keeps both halved sides at or above the requested
     * size, or 1 when the image already fits.
     */
    public static int getInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int siderHeight = options.outHeight;
        int siderWidth = options.outWidth;

        if (siderHeight > reqHeight || siderWidth > reqWidth) {
            final int halfHeight = siderHeight / 2;
            final int halfWidth = siderWidth / 2;
            // For a 2000x1000 image with a 400x300 request, the halves are 1000x500. The first
            // pass checks 500>=300 and 1000>=400, so the size becomes 2. The next pass checks
            // 250>=300, which fails, so the result is 2, a 1000x500 decode that still covers the
            // request.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * This only shrinks, since a ratio is set only for a side over its limit. When both sides are
     * over, the smaller ratio wins. For 2000x1000 with a 500x500 limit, 0.25 beats 0.5, giving
     * 500x250.
     */
    public static Bitmap createScaledBitmap(Bitmap bitmap, float maxWidthPx, float maxHeightPx) {
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float widthRatio = 0;
        float heightRatio = 0;
        if (bitmapWidth > maxWidthPx) {
            widthRatio = maxWidthPx / bitmapWidth;
        }
        if (bitmapHeight > maxHeightPx) {
            heightRatio = maxHeightPx / bitmapHeight;
        }

        float ratio;
        if (widthRatio == 0 && heightRatio == 0) {
            ratio = 1;
        } else if (widthRatio == 0) {
            ratio = heightRatio;
        } else if (heightRatio == 0) {
            ratio = widthRatio;
        } else {
            ratio = Math.min(widthRatio, heightRatio);
        }
        // Casting truncates, so the scaled sides can come out one pixel under the exact ratio.
        int width = (int) (bitmapWidth * ratio);
        int height = (int) (bitmapHeight * ratio);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        return scaledBitmap;
    }

    public static Bitmap decode(byte[] imageData, int reqWith, int reqHeight) {
        Bitmap bitmap;
        // If either requested side is zero, sampling is skipped and the image is decoded at full
        // size.
        if (reqWith != 0 && reqHeight != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight and
            // allocates no pixels.
            BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
            options.inSampleSize = getInSampleSize(options, reqWith, reqHeight);
            // The flag has to be cleared before the second decode, or that decode would also
            // return no bitmap.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        } else {
            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, null);
        }
        return bitmap;
    }
}
