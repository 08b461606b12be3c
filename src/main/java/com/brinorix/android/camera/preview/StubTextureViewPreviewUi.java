/*
 * Preview with no visible view: camera frames go to a SurfaceTexture that each instance creates in
 * its constructor. It reports ready as soon as checkIfReady is called, and destroy only drops the
 * stored callback.
 */
package com.brinorix.android.camera.preview;

import android.graphics.SurfaceTexture;

import com.brinorix.android.camera.CameraWrapper;

/**
 * Stub {@link PreviewUi} implementation that sends the camera preview to an off-screen {@link SurfaceTexture}.
 */
public class StubTextureViewPreviewUi implements PreviewUi {

    private final SurfaceTexture surfaceTexture;

    private Callback callback;

    public StubTextureViewPreviewUi() {
        surfaceTexture = new SurfaceTexture(10);
    }

    @Override
    public void checkIfReady(Callback callback) {
        this.callback = callback;
        callback.onReady();
    }

    @Override
    public void setCamera(CameraWrapper wrapper) throws Exception {
        if (wrapper != null && wrapper.getCamera() != null) {
            // A null wrapper or camera makes this a no-op; otherwise every call points the camera
            // at the same texture.
            wrapper.getCamera().setPreviewTexture(surfaceTexture);
        }
    }

    @Override
    public void removeCamera(CameraWrapper wrapper) throws Exception {

    }

    @Override
    public void destroy() {
        callback = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StubTextureViewPreviewUi)) return false;

        StubTextureViewPreviewUi that = (StubTextureViewPreviewUi) o;

        // Equality rests on the texture that each instance creates for itself.
        return isSame(surfaceTexture, that.surfaceTexture);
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
}
