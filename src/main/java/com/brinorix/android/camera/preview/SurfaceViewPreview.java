/*
 * Shows the camera preview on a SurfaceView, either one supplied by the caller or one created to
 * fill a given parent, and scales the view so the preview keeps its aspect ratio under the
 * requested scale mode. checkIfReady stores the callback and registers for surface events.
 * Readiness is reported at once if the surface is already usable, and again on each
 * surfaceChanged, while surfaceDestroyed reports onDestroy. setCamera belongs after readiness,
 * since scaling reads the measured view size and the camera renders into the view's holder. Two
 * flags record whether the surface has been destroyed and whether it has been recreated since.
 */
package com.brinorix.android.camera.preview;

import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.brinorix.android.camera.CameraWrapper;
import com.brinorix.android.camera.Log;

// PreviewUi backed by a SurfaceView. After the surface has been destroyed, the first change of the
// recreated surface also invalidates the view; readiness is reported on every change.
public class SurfaceViewPreview implements PreviewUi, SurfaceHolder.Callback {

    /**
     * Set by checkIfReady and cleared by destroy; surface callbacks notify only while it is
     * non-null.
     */
    private Callback callback;
    private final SurfaceView surfaceView;
    /**
     * Null when the caller supplied the SurfaceView; destroy then leaves the view in its layout.
     */
    private final ViewGroup parent;
    /**
     * Size the preview would occupy in view pixels, written by setCenterCrop or setFitCenter; zero
     * until one of them runs with a known preview size.
     */
    private int scaledWidth;
    private int scaledHeight;

    /**
     * Set on the first surfaceDestroyed and never cleared, so after that checkIfReady stops
     * reporting ready directly and readiness comes only from surfaceChanged.
     */
    private boolean hasEverBeenDestroyed = false;
    private boolean hasEverBeenRecreated = false;

    public SurfaceViewPreview(SurfaceView surfaceView) {
        this.parent = null;
        this.surfaceView = surfaceView;
        // Only a supplied view registers the holder callback here; the parent-based constructor
        // relies on checkIfReady to register it.
        if (surfaceView.getHolder() != null) {
            surfaceView.getHolder().addCallback(this);
        }
    }

    public SurfaceViewPreview(ViewGroup parent) {
        this.parent = parent;
        surfaceView = new SurfaceView(parent.getContext());
        surfaceView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        parent.addView(surfaceView);
    }

    @Override
    public void checkIfReady(Callback callback) {
        this.callback = callback;
        if (surfaceView != null && surfaceView.getHolder() != null) {
            // Removing before adding keeps the holder from holding this listener twice, so
            // repeated checkIfReady calls don't double each event.
            surfaceView.getHolder().removeCallback(this);
            surfaceView.getHolder().addCallback(this);
            // A surface counts as usable when it exists and its frame has positive width and
            // height.
            if (!hasEverBeenDestroyed && surfaceView.getHolder().getSurface() != null && isNotZero(surfaceView.getHolder().getSurfaceFrame())) {
                callback.onReady();
            }
        }
    }

    @Override
    public void setCamera(CameraWrapper wrapper) throws Exception {
        if (wrapper != null && wrapper.getCamera() != null) {
            // Scaling reads the view's measured size, so the view must already have been laid out
            // for the factors to fit it.
            setScale(wrapper);
            wrapper.getCamera().setPreviewDisplay(surfaceView.getHolder());
        }
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    public int getScaledHeight() {
        return scaledHeight;
    }

    @Override
    public void removeCamera(CameraWrapper wrapper) throws Exception {

    }

    /**
     * Picks center crop or fit center from the request; any other mode, or a missing request or
     * mode, leaves the current scale and scaled size untouched.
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
     * Center crop stretches both axes by the larger ratio, so the preview covers the view and the
     * overflow is clipped. Example: view 1080x1800, preview 1280x720 and orientation 90 give
     * xScale 1080/720 = 1.5 and yScale 1800/1280 = 1.40625. The ratio is 1.5, so scaleX is 1,
     * scaleY is about 1.067 and the scaled size is 1080x1920.
     */
    private void setCenterCrop(CameraWrapper wrapper) {
        final int rotation = wrapper.getParams().getOrientation();

        final int surfaceViewWidth = surfaceView.getMeasuredWidth();
        final int surfaceViewHeight = surfaceView.getMeasuredHeight();
        final int previewWidth = wrapper.getPreviewWidth();
        final int previewHeight = wrapper.getPreviewHeight();

        if (previewWidth > 0 && previewHeight > 0) {
            //swap preview dimensions when rotated by 90 or 270 degrees
            float xScale;
            float yScale;
            if (rotation % 180 == 0) {
                xScale = surfaceViewWidth / (float) previewWidth;
                yScale = surfaceViewHeight / (float) previewHeight;
            } else {
                xScale = surfaceViewWidth / (float) previewHeight;
                yScale = surfaceViewHeight / (float) previewWidth;
            }

            //adjust to keep center-crop ratio
            final float keepCenterCropRatio = Math.max(xScale, yScale);

            //calculate scaled width and height
            scaledWidth = (int) (surfaceViewWidth / xScale * keepCenterCropRatio);
            scaledHeight = (int) (surfaceViewHeight / yScale * keepCenterCropRatio);

            // View scaling pivots on the view's center by default, so the crop stays centered.
            surfaceView.setScaleX(1f / xScale * keepCenterCropRatio);
            surfaceView.setScaleY(1f / yScale * keepCenterCropRatio);
        }
    }

    /**
     * Fit center uses the smaller ratio, so the whole preview fits inside the view with bars on
     * one axis. With the center-crop example's numbers the ratio is 1.40625, so scaleX is 0.9375
     * and scaleY is 1. The scaled size is 1012x1800, because the int cast truncates 1012.5.
     */
    private void setFitCenter(CameraWrapper wrapper) {
        final int rotation = wrapper.getParams().getOrientation();

        final int surfaceViewWidth = surfaceView.getMeasuredWidth();
        final int surfaceViewHeight = surfaceView.getMeasuredHeight();
        final int previewWidth = wrapper.getPreviewWidth();
        final int previewHeight = wrapper.getPreviewHeight();

        if (previewWidth > 0 && previewHeight > 0) {
            //swap preview dimensions when rotated by 90 or 270 degrees
            float xScale;
            float yScale;
            if (rotation % 180 == 0) {
                xScale = surfaceViewWidth / (float) previewWidth;
                yScale = surfaceViewHeight / (float) previewHeight;
            } else {
                xScale = surfaceViewWidth / (float) previewHeight;
                yScale = surfaceViewHeight / (float) previewWidth;
            }

            //adjust to keep fit-center ratio
            final float keepCenterCropRatio = Math.min(xScale, yScale);

            //calculate scaled width and height
            scaledWidth = (int) (surfaceViewWidth / xScale * keepCenterCropRatio);
            scaledHeight = (int) (surfaceViewHeight / yScale * keepCenterCropRatio);

            surfaceView.setScaleX(1f / xScale * keepCenterCropRatio);
            surfaceView.setScaleY(1f / yScale * keepCenterCropRatio);
        }
    }

    @Override
    public void destroy() {
        // With the callback cleared first, surface events from this point on no longer reach the
        // caller.
        callback = null;
        if(null != parent&&null!=surfaceView) {
            parent.removeView(surfaceView);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.v("Camera SurfaceHolder callback surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.v("Camera SurfaceHolder callback surfaceChanged,width " + width + ",height " + height);
        // After a destroy, the first surfaceChanged of the recreated surface also invalidates the
        // view before onReady fires.
        if (hasEverBeenDestroyed && !hasEverBeenRecreated) {
            hasEverBeenRecreated = true;
            // postInvalidate can be called off the UI thread; it queues a redraw of the view.
            surfaceView.postInvalidate();
            Log.v("Camera SurfaceHolder callback setVisibility");
            if (callback != null) {
                callback.onReady();
            }
        } else {
            // Every other change, including a resize of a live surface, reports ready again, so
            // onReady can fire many times.
            if (callback != null) {
                callback.onReady();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.v("Camera SurfaceHolder callback surfaceDestroyed");
        // Clearing the recreated flag makes the next recreation invalidate on its first change again.
        hasEverBeenDestroyed = true;
        hasEverBeenRecreated = false;
        if (callback != null) {
            // The caller hears onDestroy while this object stays usable, so onReady can follow
            // again after the surface is recreated.
            callback.onDestroy();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SurfaceViewPreview that = (SurfaceViewPreview) o;

        return isSame(surfaceView, that.surfaceView);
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
     * Rect's right and bottom are exclusive, so a frame is non-empty only when both differences
     * are positive.
     */
    private boolean isNotZero(Rect rect) {
        return rect != null && (rect.right - rect.left) > 0 && (rect.bottom - rect.top) > 0;
    }
}
