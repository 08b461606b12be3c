/*
 * Decodes image bytes onto an ImageView on the UI thread. It does this only when the view's tag is
 * still a String equal to the requested path, so a view whose tag has since changed to another
 * path keeps its current image.
 */
package com.syvotro.android.image_loader.load_image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.syvotro.android.image_loader.util.BitmapUtil;
import com.melvenex.canteen.executor.singleton.Executors;

public class LoadImageUseCase {
    private static LoadImageUseCase instance;

    private LoadImageUseCase() {}

    /**
     * The instance is created on the first call and returned on every later call.
     */
    public static LoadImageUseCase getInstance() {
        if (instance == null) {
            instance = new LoadImageUseCase();
        }
        return instance;
    }

    public void loadImage(final ImageView imageView, final String imagePath,
                          final byte[] imageData) {
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if (imageView != null) {
                    Object tag = imageView.getTag();
                    if (tag instanceof String && ((String) tag).contentEquals(imagePath)) {
                        // Null or empty data leaves the view's current image untouched.
                        if (imageData != null && imageData.length != 0) {
                            // The view's current size guides sampling, and a zero width or height,
                            // as before layout, makes decode load the image at full size.
                            Bitmap bitmap = BitmapUtil.decode(imageData,
                                    imageView.getWidth(), imageView.getHeight());
                            imageView.setImageBitmap(bitmap);
                            imageView.postInvalidate();
                        }
                    }
                }
            }
        });
    }
}
