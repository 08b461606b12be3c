/*
 * Adds a full-size, center-cropped ImageView to the given parent and exposes it as a preview that
 * is ready as soon as it is asked. Attaching and detaching a camera do nothing, and destroy only
 * clears the view's bitmap, leaving the view in the parent.
 */
package com.brinorix.android.camera.preview;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinorix.android.camera.CameraWrapper;

/**
 * {@link PreviewUi} backed by an {@link ImageView}. It never attaches the camera to the view,
 * so any preview image has to be set on the view from elsewhere.
 */
public class ImageViewPreview implements PreviewUi {

    private final ImageView imageView;

    public ImageViewPreview(ViewGroup parent) {
        imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Layout params of -1 mean MATCH_PARENT in both directions, so the image fills the parent.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        parent.addView(imageView);
    }

    @Override
    public void checkIfReady(Callback callback) {
        // The view is created in the constructor, so onReady fires synchronously on this call;
        // this class never calls onDestroy.
        if (imageView != null) {
            callback.onReady();
        }
    }

    @Override
    public void setCamera(CameraWrapper wrapper) throws Exception {
        //do nothing
    }

    @Override
    public void removeCamera(CameraWrapper wrapper) throws Exception {

    }

    @Override
    public void destroy() {
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageViewPreview that = (ImageViewPreview) o;

        return isSame(imageView, that.imageView);
    }

    /**
     * Null-tolerant equality: two nulls match, a null against a non-null does not, and otherwise
     * the first object's own equals decides.
     */
    private boolean isSame(Object o1, Object o2) {
        if (o1 == null && o2 == null) {
            return true;
        } else if (o1 == null) {
            return false;
        } else {
            return o1.equals(o2);
        }
    }
}
