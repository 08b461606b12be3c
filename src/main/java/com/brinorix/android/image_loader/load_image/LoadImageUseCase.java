/*
 * Sets bitmaps into ImageViews on the UI thread, decoded either from image bytes or from a
 * resource id. A request only takes effect when the view's tag under image_loader_tag_id still
 * equals the requested path, or the id as a string. So a view that was reused for another image
 * ignores results meant for the earlier one. Decoding is sized to the view's current width and
 * height through BitmapUtil. A null image, or one with zero width or height, leaves the view
 * unchanged.
 */
package com.brinorix.android.image_loader.load_image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.image_loader.R;
import com.brinorix.android.image_loader.util.BitmapUtil;

public class LoadImageUseCase {
    /**
     * Created on the first getInstance call and kept in a static field from then on.
     */
    private static LoadImageUseCase instance;

    public static LoadImageUseCase getInstance() {
        if (instance == null) {
            instance    = new LoadImageUseCase();
        }
        return instance;
    }

    private LoadImageUseCase() { }

    public void loadImage(final ImageView imageView, String imagePath, byte[] imageData) {
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if (imageView != null) {
                    Object tag  = imageView.getTag(R.id.image_loader_tag_id);
                    if (tag instanceof String && ((String)tag).contentEquals(imagePath)) {
                        if (imageData != null && imageData.length != 0) {
                            // A view that has not been laid out yet reports a width or height of
                            // 0, which makes BitmapUtil.decode decode at full size.
                            Bitmap bitmap = BitmapUtil.decode(imageData, imageView.getWidth(), imageView.getHeight());
                            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                                imageView.setImageBitmap(bitmap);
                                imageView.postInvalidate();
                            }
                        }
                    }
                }
            }
        });
    }

    public void loadImage(final ImageView imageView, final int imageResourceId) {
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if (imageView != null && imageResourceId > 0) {
                    Object tag      = imageView.getTag(R.id.image_loader_tag_id);
                    // The tag must be the id's decimal string; for example, id 42 needs the tag
                    // "42". Ids of 0 or less are ignored.
                    if (tag instanceof String && ((String)tag).contentEquals(String.valueOf(imageResourceId))) {
                        Bitmap bitmap   = BitmapUtil.decode(imageView, imageResourceId, imageView.getWidth(), imageView.getHeight());
                        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                            imageView.setImageBitmap(bitmap);
                            imageView.postInvalidate();
                        }
                    }
                }
            }
        });
    }
}
