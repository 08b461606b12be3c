/*
 * Shows the camera preview on a TextureView, either supplied by the caller or created to fill a
 * given parent, and applies a centered scale matrix for the request's scale mode. Both
 * constructors register this object as the texture listener. Readiness is reported by checkIfReady
 * when the texture is already available, and later by onSurfaceTextureAvailable to whatever
 * callback checkIfReady stored. The destroyed flag follows texture availability, and setCamera
 * hands the view's current SurfaceTexture to the camera, so it belongs after readiness.
 */
package com.brinorix.android.camera.preview;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewGroup;

import com.brinorix.android.camera.CameraWrapper;
import com.brinorix.android.camera.Log;

// PreviewUi backed by a TextureView; readiness follows the availability of its SurfaceTexture.
public class TextureViewPreview implements PreviewUi, TextureView.SurfaceTextureListener {

    private Callback callback;
    private final TextureView textureView;
    /**
     * Null for a caller-supplied view; destroy then leaves the view where it is.
     */
    private final ViewGroup parent;
    private int scaledWidth;
    private int scaledHeight;

    /**
     * True between onSurfaceTextureDestroyed and the next onSurfaceTextureAvailable; it starts
     * false.
     */
    private boolean destroyed;

    public TextureViewPreview(TextureView textureView) {
        this.textureView = textureView;
        this.parent = null;
        textureView.setSurfaceTextureListener(this);
    }

    public TextureViewPreview(ViewGroup parent) {
        this.parent = parent;
        this.textureView = new TextureView(parent.getContext());
        textureView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        parent.addView(textureView);
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void checkIfReady(Callback callback) {
        // The callback is stored even when the texture is not ready yet, so a later
        // onSurfaceTextureAvailable can deliver onReady.
        this.callback = callback;
        if (textureView != null && !destroyed && textureView.isAvailable() && textureView.getSurfaceTexture() != null) {
            callback.onReady();
        }
    }

    @Override
    public void setCamera(CameraWrapper wrapper) throws Exception {
        if (wrapper != null && wrapper.getCamera() != null) {
            // setScale does nothing while no SurfaceTexture exists, so calling this before the
            // texture is available leaves the view unscaled.
            setScale(wrapper);
            wrapper.getCamera().setPreviewTexture(textureView.getSurfaceTexture());
        }
    }

    @Override
    public void removeCamera(CameraWrapper wrapper) throws Exception {
    }

    @Override
    public void destroy() {
        // The caller's callback is detached before the view is removed, so texture events that
        // follow no longer reach it.
        callback = null;
        if (parent != null) {
            parent.removeView(textureView);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.v("Camera TextureView callback onSurfaceTextureAvailable");
        // A recreated texture clears the flag, which lets checkIfReady report ready again, unlike
        // the SurfaceView preview.
        destroyed = false;
        if (callback != null) {
            callback.onReady();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.v("Camera TextureView callback onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.v("Camera TextureView callback onSurfaceTextureDestroyed");
        destroyed = true;
        if (callback != null) {
            callback.onDestroy();
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Zero until a scale mode has run with a known preview size; after that, the last computed
     * height in view pixels.
     */
    public int getScaledHeight() {
        return scaledHeight;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so no separate null check is needed, and a
        // TextureViewPreviewHelper can equal a plain TextureViewPreview that wraps the same view.
        if (!(o instanceof TextureViewPreview)) return false;

        TextureViewPreview other = (TextureViewPreview) o;
        return isSame(textureView, other.textureView);
    }

    private boolean isSame(Object o1, Object o2) {
        if (o1 == null && o2 == null) {
            return true;
        } else if (o1 == null) {
            return false;
        } else {
            return o1.equals(o2);
        }
    }

    /**
     * Other or missing scale modes leave the current transform and scaled size as they are.
     */
    private void setScale(CameraWrapper wrapper) {
        if (wrapper != null && wrapper.getRequest() != null && wrapper.getRequest().getCameraScale() != null) {
            switch (wrapper.getRequest().getCameraScale()) {
                case CENTER_CROP:
                    setCenterCrop(wrapper);
                    break;
                case FIT_CENTER:
                    setFitCenter(wrapper);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Needs an available SurfaceTexture; without one, no transform is set and the scaled size
     * keeps its old value.
     */
    private void setFitCenter(CameraWrapper wrapper) {
        if (wrapper == null || textureView == null || textureView.getSurfaceTexture() == null) {
            return;
        }

        final int rotation = wrapper.getParams().getOrientation();

        final int viewWidth = textureView.getMeasuredWidth();
        final int viewHeight = textureView.getMeasuredHeight();
        final int previewWidth = wrapper.getPreviewWidth();
        final int previewHeight = wrapper.getPreviewHeight();

        if (previewWidth > 0 && previewHeight > 0) {
            //swap preview dimensions when rotated by 90 or 270 degrees
            float xScale;
            float yScale;
            Matrix txform = new Matrix();

            if (rotation % 180 == 0) {
                xScale = viewWidth / (float) previewWidth;
                yScale = viewHeight / (float) previewHeight;
            } else {
                xScale = viewWidth / (float) previewHeight;
                yScale = viewHeight / (float) previewWidth;
            }

            //adjust to keep fit-center ratio
            final float fitCenterRatio = Math.min(xScale, yScale);

            //calculate scaled width and height
            scaledWidth = (int) (viewWidth / xScale * fitCenterRatio);
            scaledHeight = (int) (viewHeight / yScale * fitCenterRatio);

            //prepare scale
            txform.setScale(1f / xScale * fitCenterRatio, 1f / yScale * fitCenterRatio, viewWidth / 2f, viewHeight / 2f);
            // The matrix pivots on the view center, so the scaled preview stays centered; with the
            // SurfaceView fit-center numbers it scales x by 0.9375 and y by 1.
            textureView.setTransform(txform);
        }
    }

    /**
     * Center crop keeps the larger ratio, so the preview covers the whole view. Example: view
     * 1080x1920 and preview 1920x1080 at orientation 0 give xScale 0.5625 and yScale about 1.778.
     * With a ratio of about 1.778, x is scaled by about 3.16 and y by 1, and the scaled width is
     * about 3413.
     */
    private void setCenterCrop(CameraWrapper wrapper) {
        if (wrapper == null || textureView == null || textureView.getSurfaceTexture() == null) {
            return;
        }

        final int rotation = wrapper.getParams().getOrientation();

        final int viewWidth = textureView.getMeasuredWidth();
        final int viewHeight = textureView.getMeasuredHeight();
        final int previewWidth = wrapper.getPreviewWidth();
        final int previewHeight = wrapper.getPreviewHeight();

        if (previewWidth > 0 && previewHeight > 0) {
            //swap preview dimensions when rotated by 90 or 270 degrees
            float xScale;
            float yScale;
            Matrix txform = new Matrix();

            if (rotation % 180 == 0) {
                xScale = viewWidth / (float) previewWidth;
                yScale = viewHeight / (float) previewHeight;
            } else {
                xScale = viewWidth / (float) previewHeight;
                yScale = viewHeight / (float) previewWidth;
            }

            //adjust to keep center-crop ratio
            final float keepCenterCropRatio = Math.max(xScale, yScale);

            //calculate scaled width and height
            scaledWidth = (int) (viewWidth / xScale * keepCenterCropRatio);
            scaledHeight = (int) (viewHeight / yScale * keepCenterCropRatio);

            //prepare scale
            txform.setScale(1f / xScale * keepCenterCropRatio, 1f / yScale * keepCenterCropRatio, viewWidth / 2f, viewHeight / 2f);
            textureView.setTransform(txform);
        }
    }
}
