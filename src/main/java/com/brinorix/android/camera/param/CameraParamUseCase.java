package com.brinorix.android.camera.param;

import com.brinorix.android.camera.param.database.CameraPreference;
import com.brinorix.android.executor.singleton.Executors;

/**
 * Use case for switching camera parameters.
 */
public class CameraParamUseCase {
    private CameraParam cameraParam;
    private CameraParamCallback cameraParamCallback;
    private CameraParamUi ui;

    public CameraParamUseCase(int initialCameraId) {
        this(initialCameraId, null);
    }

    public CameraParamUseCase(int initialCameraId, CameraParamUi ui) {
        this.cameraParam = CameraPreference.getInstance().getParam(initialCameraId);
        this.ui = ui;
    }

    public void start(CameraParamCallback callback) {
        start(callback, null);
    }

    /**
     * Changing the camera parameter operation started.
     *
     * @param cameraParamCallback Callback to receive events during camera switching
     * @param ui customized UI
     */
    public void start(CameraParamCallback cameraParamCallback, CameraParamUi ui) {
        this.cameraParamCallback = cameraParamCallback;

        // A UI given to the constructor or to setUi takes precedence over the one passed here; the
        // default UI is created only when neither was supplied.
        if (this.ui == null) {
            this.ui = ui;
        }

        if (this.ui == null) {
            this.ui = new DefaultCameraParamUi();
        }

        // Showing is posted to the UI executor, and cameraParam is read when the task runs, not
        // when it is posted.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                CameraParamUseCase.this.ui.showCameraParam(cameraParam, CameraParamUseCase.this);
            }
        });
    }

    /** Cancel the operation to change camera parameters.
     * @see #confirm() 
     */
    public void cancel() {
        // The callback is notified before UI removal is queued.
        if (cameraParamCallback != null) {
        	cameraParamCallback.onCancel();
        }
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                removeUi();
            }
        });
    }

    /**
     * Call this function, when user changes camera id.
     *
     * @param cameraId User selected camera id
     */
    public void updateCameraId(int cameraId) {
        // Switching camera drops unsaved edits and reloads the stored parameters for the new id;
        // ui must already be set.
        cameraParam = CameraPreference.getInstance().getParam(cameraId);
        ui.updateCameraParam(cameraParam);
    }

    /**
     * Call this function, when user changes the camera parameter
     *
     * @param cameraParam User selected camera param
     */
    public void updateCameraParam(CameraParam cameraParam) {
        // Kept in memory only; nothing is stored until confirm.
        this.cameraParam = cameraParam;
    }

    /**
     * Confirm to change the camera parameters.
     * Call this function to save the current camera parameters and remove the parameter UI.
     */
    public void confirm() {
    	// Stored first, then the same instance is handed to onConfirm.
    	CameraPreference.getInstance().insert(cameraParam);
        if(cameraParamCallback != null){
        	cameraParamCallback.onConfirm(cameraParam);
        }

        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                removeUi();
            }
        });
    }

    /**
     * Removal is always posted to the UI executor, whichever thread calls this.
     */
    private void removeUi() {
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                ui.removeCameraParamUi();
            }
        });
    }

    public void setUi(CameraParamUi ui) {
        this.ui = ui;
    }
}
