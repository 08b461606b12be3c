/*
 * Blur backend contract; AndroidStockBlurImpl needs prepare before blur and uses release to free
 * its resources.
 */
package com.brinorix.android.blur_view;

import android.content.Context;
import android.graphics.Bitmap;

interface BlurImpl {
    void blur(Bitmap bitmap, Bitmap bitmap2);

    boolean prepare(Context context, Bitmap bitmap, float f);

    void release();
}
