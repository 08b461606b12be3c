/*
 * Bitmap helpers for resizing. They scale a bitmap to fit bounds, re-encode one as JPEG at a given
 * quality, and decode bytes or a resource with a power-of-two sample size. Both decode methods
 * first read only the bounds, then choose inSampleSize with getInSampleSize, then decode the
 * pixels. A requested width or height of 0 skips sampling and decodes at full size.
 */
package com.brinorix.android.image_loader.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
    /**
     * A factor of 0 marks a side already within its bound. With both factors at 0 the scale is 1
     * and the size is unchanged. When both sides exceed, the smaller factor is used, so both fit.
     */
    public static Bitmap createScaledBitmap(Bitmap bitmap, float maxWidth, float maxHeight) {
        float   bitmapWidth     = bitmap.getWidth();
        float   bitmapHeight    = bitmap.getHeight();

        float   scaleW          = bitmapWidth > maxWidth ? maxWidth / bitmapWidth : 0;
        float   scaleH          = bitmapHeight > maxHeight ? maxHeight / bitmapHeight : 0;

        // Example: 2000x1000 into 1000x1000 gives scaleW 0.5 and scaleH 0, so the scale is 0.5 and
        // the result is 1000x500. 2000x4000 into 1000x1000 gives 0.5 and 0.25, so the scale is
        // 0.25 and the result is 500x1000.
        float   scale   = (scaleW == 0 && scaleH == 0) ? 1 : ((scaleW == 0) ? scaleH : (scaleH == 0 ? scaleW : Math.min(scaleW, scaleH)));

        // Passing false turns off bilinear filtering during the resize. The float products are cut
        // down to whole pixels.
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmapWidth * scale), (int) (bitmapHeight * scale), false);
    }

    public static Bitmap compress(Bitmap bitmap, int quality) {
        if (bitmap == null) { return null; }

        Bitmap  compressBmp         = null;
        // Clamps quality to 0..100, so 150 becomes 100 and -5 becomes 0. At 100 the input bitmap
        // itself is returned, with no re-encoding.
        int     validDestQuality    = Math.max(0, Math.min(100, quality));

        if (validDestQuality == 100) { compressBmp = bitmap; }
        else {
            ByteArrayOutputStream ostream   = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, validDestQuality, ostream);

            byte[] buffer = ostream.toByteArray();

            // The result is a new bitmap decoded from the JPEG bytes, so it carries the JPEG loss
            // and has no transparency. It is null if decoding fails.
            compressBmp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);

            try { ostream.close(); } catch (Exception e) { e.printStackTrace(); }
        }
        return compressBmp;
    }

    public static Bitmap decode(byte[] imageData, int reqWidth, int reqHeight) {
        // imageData must not be null, because its length is read in both branches.
        if (reqWidth == 0 || reqHeight == 0) {
            return BitmapFactory.decodeByteArray(imageData, 0, imageData.length, null);
        } else {
            final BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

            // outWidth and outHeight come from the bounds-only pass above, which returns no
            // bitmap.
            options.inSampleSize   = getInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;

            return BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        }
    }

    public static Bitmap decode(ImageView imageView, int id, int reqWidth, int reqHeight) {
        Resources   resources       = imageView.getContext().getResources();

        if (resources != null) {
            if (reqWidth == 0 || reqHeight == 0) {
                // With no requested size, the resource is decoded at full size.
                return BitmapFactory.decodeResource(resources, id);
            } else {
                final BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(resources, id, options);

                options.inSampleSize   = getInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
                options.inJustDecodeBounds = false;

                return  BitmapFactory.decodeResource(resources, id, options);
            }
        }
        return null;
    }

    /**
     * Doubles the sample size while both halved sides, divided by it, still reach the view size.
     * Example: a 4000x3000 image in a 1000x1000 view gives halves of 2000 and 1500. At 1 both
     * reach 1000, so it becomes 2. At 2 the height half is 750, so the loop stops at 2, which
     * decodes about 2000x1500. A non-positive view size, or an image already within the view,
     * gives 1.
     */
    public static int getInSampleSize(float outWidth, float outHeight, float viewWidth, float viewHeight) {
        int sampleSize = 1;
        if (viewWidth > 0 && viewHeight > 0 && (outHeight > viewHeight || outWidth > viewWidth)) {
            float halfHeight = outHeight / 2;
            float halfWidth  = outWidth / 2;

            while ((halfHeight / sampleSize) >= viewHeight && (halfWidth / sampleSize) >= viewWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }
}
