/*
 * Receives the outcome of an asynchronous image load: a bitmap or failure.
 */
package com.brinorix.android.image_loader;

import android.graphics.Bitmap;

/**
 * 图片加载回调
 */

public interface ImageLoadCallback {

    public void onImageLoaded(final Bitmap bitmap);
    public void onImageLoadedFailed();
}
