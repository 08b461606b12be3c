/*
 * Keeps one CameraWrapper per camera id in a process-wide singleton and routes preview, picture
 * and release requests to it. init, inherited from InitializableObject, registers the USB receiver
 * and the preference store, and destroy undoes both and turns off the orientation detector. The
 * asynchronous methods post to the background executor and call the matching Sync method.
 * startPreviewSync picks the camera id from the requested face, falls back to id 0, and then gets
 * or rebuilds the wrapper through getCamera(CameraRequest). Display and device orientation come
 * from a detector created on the first preview start and are read through the two getters.
 */
package com.brinorix.android.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.SparseArray;
import android.view.Display;
import android.view.TextureView;
import android.view.WindowManager;

import com.brinorix.android.block.Box;
import com.brinorix.android.camera.param.CameraFace;
import com.brinorix.android.camera.param.CameraParam;
import com.brinorix.android.camera.param.CameraParamCallback;
import com.brinorix.android.camera.param.CameraParamUseCase;
import com.brinorix.android.camera.param.DefaultCameraParamUi;
import com.brinorix.android.camera.param.database.CameraPreference;
import com.brinorix.android.camera.preview.TextureViewPreviewHelper;
import com.brinorix.android.camera.request.CameraRequest;
import com.brinorix.android.camera.request.OnPreviewListener;
import com.brinorix.android.camera.request.TakePictureCallback;
import com.brinorix.android.camera.util.CameraUsbReceiver;
import com.brinorix.android.camera.util.DisplayOrientationDetector;
import com.brinorix.android.executor.singleton.Executors;

public class Cameras extends InitializableObject {
    /**
     * Only the static instance exists, so every caller shares the same camera map and orientation
     * values.
     */
    private Cameras() {}

    private static final Cameras instance = new Cameras();
    public static Cameras getInstance() { return instance; }

    @Override
    protected void doInitialWork(Context context) {
        CameraUsbReceiver.getInstance().register(context);
        CameraPreference.getInstance().init(context);
    }

    @Override
    protected void doDestroyWork(Context context) {
        CameraUsbReceiver.getInstance().unregister(context);
        CameraPreference.getInstance().destroy(context);

        if (displayOrientationDetector != null) {
            displayOrientationDetector.disable();
            displayOrientationDetector = null;
        }
    }

    // 记录设备方向
    private int displayOrientation;
    /**
     * Both orientation fields are written only by the detector callback set up in
     * startPreviewSync, and they stay 0 until that callback first fires.
     */
    private int deviceOrientation;
    private DisplayOrientationDetector displayOrientationDetector;

    public int getDisplayOrientation() { return displayOrientation; }

    public int getDeviceOrientation() { return deviceOrientation; }

    /**
     * Wrappers keyed by camera id; every read or write of the map happens inside a synchronized
     * method of this class.
     */
    private final SparseArray<CameraWrapper> cameras = new SparseArray<>();
    public synchronized CameraWrapper getCamera(int cameraId) {
        // Negative ids return null without a lookup, and ids with no stored wrapper also give
        // null.
        if (cameraId < 0) return null;
        return cameras.get(cameraId);
    }

    /**
     * An existing wrapper is reused only when its request equals the new one; otherwise the old
     * wrapper is asked to release and a copy carrying the new request replaces it.
     */
    public synchronized CameraWrapper getCamera(CameraRequest request) {
        CameraWrapper cameraWrapper = cameras.get(request.getCameraId());
        if (cameraWrapper == null) {
            cameraWrapper = CameraWrapper.create().request(request).context(getContext()).build();
        } else if (!cameraWrapper.getRequest().equals(request)) {
            cameraWrapper.requestReleaseCamera();
            cameraWrapper = cameraWrapper.copy().request(request).context(getContext()).build();
        }

        // The put runs in all three cases, so the map always holds the wrapper that is returned.
        cameras.put(request.getCameraId(), cameraWrapper);
        return cameraWrapper;
    }

    /**
     * Releases every wrapper and then empties the map, so getCamera(int) returns null until a
     * preview is started again.
     */
    public synchronized void destroyAll() {
        for (int i=0; i<cameras.size(); i++) {
            CameraWrapper cameraWrapper = cameras.valueAt(i);
            if (cameraWrapper != null) {
                cameraWrapper.requestReleaseCamera();
            }
        }
        cameras.clear();
    }

    /**
     * Only the preview is destroyed; the wrappers stay in the map for a later restart.
     */
    public synchronized void onPause() {
        for (int i=0; i<cameras.size(); i++) {
            CameraWrapper cameraWrapper = cameras.valueAt(i);
            if (cameraWrapper != null) {
                cameraWrapper.requestDestroyPreview();
            }
        }
    }

    /**
     * Calls handleError on every stored wrapper, the same step onDetach takes.
     */
    public synchronized void onAttach() {
        for (int i=0; i<cameras.size(); i++) {
            CameraWrapper cameraWrapper = cameras.valueAt(i);
            if (cameraWrapper != null) {
                cameraWrapper.handleError();
            }
        }
    }

    public synchronized void onDetach() {
        for (int i=0; i<cameras.size(); i++) {
            CameraWrapper cameraWrapper = cameras.valueAt(i);
            if (cameraWrapper != null) {
                cameraWrapper.handleError();
            }
        }
    }

    /**
     * Returns at once; the request is resolved and opened later on the background executor.
     */
    public void startPreview(final CameraRequest request) {
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                startPreviewSync(request);
            }
        });
    }

    /**
     * Runs on the calling thread and may block while the camera opens; the asynchronous
     * startPreview and the deprecated openSync both end up here.
     */
    public void startPreviewSync(CameraRequest request) {
        // 记录设备方向
        if (displayOrientationDetector == null) {
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                final Display display = manager.getDefaultDisplay();
                if (display != null) {
                    displayOrientationDetector = new DisplayOrientationDetector(getContext()) {
                        @Override
                        public void onDisplayOrDeviceOrientationChanged(int dis_orientation, int dev_orientation) {
                            displayOrientation = dis_orientation;
                            deviceOrientation = dev_orientation;
                        }
                    };
                    displayOrientationDetector.enable(display);
                }
            }
        }

        // A face wins over the given id when it maps to a real camera; for example FACE_FRONT on a
        // device whose front camera is id 1 turns the request into id 1.
        if (request.getCameraFace() != null) {
            int cameraId = getCameraIdOfFace(request.getCameraFace());
            if (cameraId >= 0 && cameraId < Camera.getNumberOfCameras()) {
                request = request.copy().cameraId(cameraId).build();
            }
        }

        // Out-of-range ids fall back to 0, so id 5 on a two-camera device opens camera 0.
        if (request.getCameraId() < 0 || request.getCameraId() >= Camera.getNumberOfCameras()) {
            request = request.copy().cameraId(0).build();
        }

        // After the fallback this can only hold when the device reports zero cameras, because id 0
        // is then not below the count.
        if (request.getCameraId() < 0 || request.getCameraId() >= Camera.getNumberOfCameras()) {
            Log.e("Cannot open camera:" + request.getCameraId());
        } else {
            if (request.getCameraId() >= 0) {
                // Goes through getCamera(CameraRequest) so that the map is updated before the
                // preview starts.
                CameraWrapper cameraWrapper = Cameras.getInstance().getCamera(request);
                Log.v("Cameras open camera " + cameraWrapper);
                cameraWrapper.requestStartPreview();
            }
        }
    }

    public void stopPreview(final int cameraId) {
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                stopPreviewSync(cameraId);
            }
        });
    }

    /**
     * Does nothing when no wrapper is stored for the id, including negative ids.
     */
    public void stopPreviewSync(int cameraId) {
        CameraWrapper cameraWrapper = Cameras.getInstance().getCamera(cameraId);
        if (cameraWrapper != null) {
            cameraWrapper.requestStopPreview();
        }
    }

    public void close(final int cameraId) {
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                closeSync(cameraId);
            }
        });
    }

    /**
     * The wrapper is asked to release but stays in the map under its id.
     */
    public synchronized void closeSync(final int cameraId) {
        CameraWrapper cameraWrapper = Cameras.getInstance().cameras.get(cameraId);
        if (cameraWrapper != null) {
            cameraWrapper.requestReleaseCamera();
        }
    }

    ///////// 兼容之前的函数
    @Deprecated
    public void open(int cameraId, TextureView textureView, OnPreviewListener listener) {
        // The deprecated overloads build a CameraRequest and travel open, then openSync, then
        // startPreviewSync.
        open(CameraRequest.create().cameraId(cameraId).previewUi(new TextureViewPreviewHelper(textureView)).previewListener(listener).build());
    }

    @Deprecated
    public void open(int cameraId, OnPreviewListener listener) {
        open(CameraRequest.create().cameraId(cameraId).previewListener(listener).build());
    }

    @Deprecated
    public void open(final CameraRequest request) {
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                openSync(request);
            }
        });
    }

    @Deprecated
    public void openSync(CameraRequest request) {
        startPreviewSync(request);
    }

    /**
     * Runs on the calling thread and does nothing when no wrapper is stored for the id.
     */
    public void takePicture(int cameraId, TakePictureCallback callback) {
        CameraWrapper cameraWrapper = Cameras.getInstance().getCamera(cameraId);
        if (cameraWrapper != null) {
            cameraWrapper.requestTakePicture(callback);
        }
    }

    /**
     * Reads the stored parameters for the id from CameraPreference.
     */
    public CameraParam getCameraParam(int cameraId) { return CameraPreference.getInstance().getParam(cameraId); }

    public void startCameraSetting(int cameraId, Box anchorBox) {
        startCameraSetting(cameraId, anchorBox, null);
    }

    /**
     * Starts a settings session with the default UI anchored to the box; callback is null when
     * reached through the two-argument overload.
     */
    public void startCameraSetting(int cameraid, Box anchorbox, CameraParamCallback callback) {
        CameraParamUseCase cameraParamUseCase = new CameraParamUseCase(cameraid);
        cameraParamUseCase.setUi(new DefaultCameraParamUi(anchorbox));
        cameraParamUseCase.start(callback);
    }

    /**
     * Scans cameras in id order and returns the first one facing the requested way, or -1 when
     * there is none or the device has no cameras.
     */
    private int getCameraIdOfFace(CameraFace face) {
        if (face == null) return -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0) {
            return -1;
        }

        for (int i=0; i<numberOfCameras; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            switch (face) {
                case FACE_FRONT:
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) { return i; }
                    break;
                case FACE_REAR:
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) { return i; }
                    break;
            }
        }

        return -1;
    }
}
