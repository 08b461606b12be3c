package com.brinorix.android.camera.request;

import android.graphics.Bitmap;

/**
 * Gets the JPEG bytes of a picture and their decoded image, which is null when decoding fails.
 */
public interface TakePictureCallback {
    void onPictureTaken(byte[] jpeg, Bitmap image);
}
