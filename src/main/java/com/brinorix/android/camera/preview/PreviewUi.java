package com.brinorix.android.camera.preview;

import com.brinorix.android.camera.CameraWrapper;

/**
 * Interface for custom Preview implementations for camera preview UI
 */
public interface PreviewUi {

    interface Callback {
        void onReady();

        void onDestroy();
    }

    /**
     * Calls callback.onReady once the preview target can take a camera, either at once or later.
     */
    void checkIfReady(Callback callback);

    void setCamera(CameraWrapper wrapper) throws Exception;

    void removeCamera(CameraWrapper wrapper) throws Exception;

    void destroy();

}
