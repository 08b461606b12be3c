/*
 * Drives one legacy android.hardware.Camera through a CameraStateMachine. The request* methods
 * only post events; the machine, loaded with CameraStateMachineTransitions.create(), calls the do*
 * actions implemented here, and each action performs one camera step and reports its outcome as
 * another event, so the order of permission, open, configure, preview and release is decided by
 * the state machine rather than here. Actions share the open Camera, the CameraRequest
 * (doSetParameters may swap in a copy with computed orientation and face), cameraInfo, preview
 * size and format, the latest frame copy, and two Futures for delayed reopen and preview-data
 * timeout.
 */
package com.brinorix.android.camera;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;

import androidx.annotation.Nullable;

import com.brinorix.android.camera.param.CameraFace;
import com.brinorix.android.camera.param.CameraParams;
import com.brinorix.android.camera.param.FlashMode;
import com.brinorix.android.camera.param.FocusModeConverter;
import com.brinorix.android.camera.preview.PreviewUi;
import com.brinorix.android.camera.request.CameraRequest;
import com.brinorix.android.camera.request.OnPreviewListener;
import com.brinorix.android.camera.request.OpenCameraCallback;
import com.brinorix.android.camera.request.TakePictureCallback;
import com.brinorix.android.camera.state_machine.CameraStateMachine;
import com.brinorix.android.camera.state_machine.CameraStateMachineAction;
import com.brinorix.android.camera.state_machine.CameraStateMachineEvent;
import com.brinorix.android.camera.state_machine.CameraStateMachineState;
import com.brinorix.android.camera.state_machine.CameraStateMachineTransitions;
import com.brinorix.android.camera.util.CameraErrorHandler;
import com.brinorix.android.camera.util.CameraSize;
import com.brinorix.android.camera.util.FindBestMatchPreviewSize;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.permission.singleton.Permissions;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

public class CameraWrapper implements CameraStateMachineAction {
    /**
     * Created with initial state ToPreview_CameraReleased and this object as its action target, so
     * it is what invokes every do* method below.
     */
    private final CameraStateMachine stateMachine;
    /**
     * 相机请求
     */
    private CameraRequest request;
    /**
     * 1、相机信息
     */
    private Camera.CameraInfo cameraInfo;
    /**
     * Sensor mounting angle copied from cameraInfo in doSetParameters; 0 until then.
     */
    private int cameraSensorOrientation;
    /**
     * 2、相机重新打开Timer
     */
    private Future<?> reopenFuture;
    /**
     * 3、等待预览数据
     */
    private Future<?> waitingPreviewDataFuture;
    /**
     * 7、预览数据,由于异步，防御性复制
     */
    private byte[] previewData;
    /**
     * Set only when Camera.open succeeds and cleared in doReleaseCamera; the flashlight methods
     * and doStopPreview do nothing while it is null.
     */
    private Camera camera;
    /**
     * Stored by requestTakePicture before its event fires and cleared after the JPEG callback, so
     * each stored callback receives at most one picture.
     */
    private TakePictureCallback takePictureCallback;
    /**
     * Reset by doStartPreview so ON_RECEIVE_PREVIEW_DATA is sent once per preview start, on the
     * first non-null frame.
     */
    private boolean receivePreviewDataEventAlreadyHandled = false;
    /**
     * 4、预览格式
     */
    private int previewFormat;
    /**
     * 5、实际的预览宽度
     */
    private int previewWidth = 0;
    /**
     * 6、实际的预览高度
     */
    private int previewHeight = 0;
    /**
     * 8、轮训间隔，每次增加1秒，上限10秒
     */
    private long requestPreviewUiDelay;
    /**
     * Its callback routes every reported error into the state machine as ON_ERROR through
     * requestHandleError.
     */
    private final CameraErrorHandler errorHandler;
    /**
     * 使用弱引用避免Context对象泄露
     */
    private final WeakReference<Context> contextWeakReference;

    /**
     * Called from the camera error callback; it ends in requestHandleError through the
     * errorHandler callback.
     */
    public void handleError() {
        errorHandler.handleError();
    }

    private CameraWrapper(CameraRequest request, Context context) {
        this.request = request;
        this.contextWeakReference = new WeakReference<>(context);
        this.stateMachine = new CameraStateMachine(request.getIndex(), CameraStateMachineState.ToPreview_CameraReleased, this);
        // Transitions are installed here, before any request* call can deliver an event.
        this.stateMachine.setTransitions(CameraStateMachineTransitions.create());
        this.errorHandler = new CameraErrorHandler(new CameraErrorHandler.Callback() {
            @Override
            public void onError() {
                CameraWrapper.this.requestHandleError();
            }
        });
        Log.v("创建摄像头:" + this + ",stateMachine:" + stateMachine);
    }

    /**
     * @return 有概率为空，因为有可能异步操作时Context已经销毁
     */
    @Nullable
    public Context getContext() {
        if (contextWeakReference != null) {
            return contextWeakReference.get();
        } else {
            return null;
        }
    }

    public CameraRequest getRequest() {
        return request;
    }

    public PreviewUi getPreviewUi() {
        return request.getPreviewUi();
    }

    @Deprecated
    private int getIndex() {
        return request.getCameraId();
    }


    public CameraParams getParams() {
        return request.getParams();
    }


    public CameraFace getCameraFace() {
        return request.getCameraFace();
    }


    public OnPreviewListener getPreviewListener() {
        return request.getPreviewListener();
    }


    public OpenCameraCallback getOpenCameraCallback() {
        return request.getOpenCameraCallback();
    }

    /**
     * Computed on each call from cameraInfo, so it is only valid after doSetParameters has filled
     * cameraInfo.
     */
    public int getPreviewDataRotation() {
        return calculateCaptureRotation();
    }

    public int getCameraSensorOrientation() {
        return cameraSensorOrientation;
    }

    /**
     * Returns the internal buffer itself; the next frame overwrites it in place unless the frame
     * length changes.
     */
    public byte[] getPreviewData() {
        return previewData;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getPreviewFormat() {
        return previewFormat;
    }

    /**
     * Stays 0 until doSetParameters finds a usable preview size.
     */
    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * Returns -1 when no request is held.
     */
    public int getCameraId() {
        if (request != null) {
            return request.getCameraId();
        } else {
            return -1;
        }
    }

    /**
     * The request* methods only post events; whether the camera acts depends on the current state,
     * and results come back through the do* actions.
     */
    public void requestOpenCamera() {
        stateMachine.handleEvent(CameraStateMachineEvent.ON_REQUEST_OPEN_CAMERA);
    }

    public void requestStartPreview() {
        stateMachine.handleEvent(CameraStateMachineEvent.ON_REQUEST_START_PREVIEW);
    }

    public void requestStopPreview() {
        stateMachine.handleEvent(CameraStateMachineEvent.ON_REQUEST_STOP_PREVIEW);
    }

    public void requestReleaseCamera() {
        stateMachine.handleEvent(CameraStateMachineEvent.ON_REQUEST_RELEASE_CAMERA);
    }

    /**
     * The callback is kept before the event so the JPEG callback in doTakePicture can reach it; a
     * second call before the picture arrives replaces it.
     */
    public void requestTakePicture(TakePictureCallback takePictureCallback) {
        this.takePictureCallback = takePictureCallback;
        stateMachine.handleEvent(CameraStateMachineEvent.ON_REQUEST_TAKE_PICTURE);
    }

    public void requestHandleError() {
        stateMachine.handleEvent(CameraStateMachineEvent.ON_ERROR);
    }

    /**
     * Sets torch mode straight on the open camera, outside the state machine and without updating
     * the request params; exceptions from reading or writing parameters are swallowed.
     */
    public void requestOpenFlashLight() {
        if (camera != null) {
            try {
                Camera.Parameters param = camera.getParameters();
                param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(param);
            } catch (Exception e) {
            }
        }
    }

    public void requestCloseFlashLight() {
        if (camera != null) {
            try {
                Camera.Parameters param = camera.getParameters();
                param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(param);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The preview UI is destroyed before ON_PREVIEW_UI_DESTROY is sent.
     */
    public void requestDestroyPreview() {
        if (request.getPreviewUi() != null) {
            request.getPreviewUi().destroy();
        }
        stateMachine.handleEvent(CameraStateMachineEvent.ON_PREVIEW_UI_DESTROY);
    }

    @Override
    public void doCheckPermission() {
        // All granted maps to ON_ALREADY_HAVE_PERMISSION; anything else maps to ON_NO_PERMISSION.
        Permissions.getInstance().checkPermission(Manifest.permission.CAMERA, permissionResult -> {
            if (permissionResult.allGranted()) {
                this.stateMachine.handleEvent(CameraStateMachineEvent.ON_ALREADY_HAVE_PERMISSION);
            } else {
                this.stateMachine.handleEvent(CameraStateMachineEvent.ON_NO_PERMISSION);
            }
        });

    }

    @Override
    public void doRequestPermission() {
        // Three outcomes: everything granted gives ON_GRANT_PERMISSION, any denied permission
        // gives ON_DENY_PERMISSION, and a result with neither gives ON_CANCEL_PERMISSION.
        Permissions.getInstance().requestPermission(new String[]{Manifest.permission.CAMERA}, permissionResult -> {
            if (permissionResult.allGranted()) {
                this.stateMachine.handleEvent(CameraStateMachineEvent.ON_GRANT_PERMISSION);
            } else if (permissionResult.getDeniedPermissions().length > 0) {
                this.stateMachine.handleEvent(CameraStateMachineEvent.ON_DENY_PERMISSION);
            } else {
                this.stateMachine.handleEvent(CameraStateMachineEvent.ON_CANCEL_PERMISSION);
            }
        });
    }

    @Override
    public void doOpenCamera() {
        Camera camera = null;
        try {
            int numCameras = Camera.getNumberOfCameras();
            // A zero camera count is only logged; the open is still attempted and its failure
            // reported below.
            if (numCameras <= 0) {
                Log.e("CameraUtil number of cameras is " + numCameras);
            }
            // Camera.open throws RuntimeException when the camera cannot be opened; the catch
            // turns that into ON_CAMERA_OPEN_FAILED.
            camera = Camera.open(request.getIndex());
        } catch (RuntimeException e) {
            String message = e.getMessage();
            Log.e("CameraUtil failed to open camera:" + (message == null ? "RuntimeException" : message));
        }
        if (camera != null) {
            // The field is assigned before the success event so actions run from that event, such
            // as doSetErrorCallback, find the camera.
            this.camera = camera;
            this.stateMachine.handleEvent(CameraStateMachineEvent.ON_CAMERA_OPEN_SUCCEED);
        } else {
            this.stateMachine.handleEvent(CameraStateMachineEvent.ON_CAMERA_OPEN_FAILED);
        }
    }

    @Override
    public void doSetErrorCallback() {
        // Requires the camera opened by doOpenCamera.
        this.camera.setErrorCallback(new Camera.ErrorCallback() {//设置一个错误回调
            @Override
            public void onError(int error, Camera camera) {
                Log.w(CameraWrapper.this + " camera error occurred,error code is " + error);
                // Errors from any Camera other than the current one are logged and ignored.
                if (camera.equals(CameraWrapper.this.camera)) {
                    CameraWrapper.this.handleError();
                } else {
                    Log.w(CameraWrapper.this + " camera error occurred,not the same camera");
                }
            }
        });
    }


    @Override
    public void doSetParameters() {
        // Sensor facing and orientation for the request's camera id feed both rotation
        // calculations.
        cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(request.getCameraId(), cameraInfo);
        cameraSensorOrientation = cameraInfo.orientation;

        // With auto orientation the computed preview rotation is applied and the request rebuilt
        // with it, so later reads of getParams().getOrientation() return the value in use.
        if (request.isAutoOrientation()) {
            int orientation = calculatePreviewRotation();
            Log.w("Camera change orientation to " + orientation);
            camera.setDisplayOrientation(orientation);//此方法至关重要，否则打开的是默认方向
            request = request.copy().params(request.getParams().copy().orientation(orientation).build()).build();
        } else {
            Log.w("Camera change orientation to " + request.getParams().getOrientation());
            camera.setDisplayOrientation(request.getParams().getOrientation());//此方法至关重要，否则打开的是默认方向
        }

        Log.w("Camera current orientation is " + cameraInfo.orientation);
        // A request without a face gets FACE_FRONT or FACE_REAR from the sensor's facing.
        if (request.getCameraFace() == null) {
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                request = request.copy().cameraFace(CameraFace.FACE_FRONT).build();
            } else {
                request = request.copy().cameraFace(CameraFace.FACE_REAR).build();
            }
        }
        Camera.Parameters parameters = null;
        try {
            // getParameters can throw; the null that remains is reported as
            // ON_SET_PARAMETERS_FAILED below.
            parameters = this.camera.getParameters();
        } catch (RuntimeException e) {
            Log.e("CameraUtil failed to get parameters, message is " + e.getMessage());
        }
        if (parameters != null) {

            // Rotation recorded for the captured JPEG.
            parameters.setRotation(calculateCaptureRotation());
            previewFormat = parameters.getPreviewFormat();

            // Supported sizes come as the raw preview-size-values parameter string, which
            // FindBestMatchPreviewSize matches against the requested width and height; the size is
            // applied and recorded only when both sides are positive, otherwise previewWidth and
            // previewHeight keep their earlier values.
            String previewSizeValueString = parameters.get("preview-size-values");
            if (previewSizeValueString != null && previewSizeValueString.length() > 0) {
                CameraSize cameraSize = FindBestMatchPreviewSize.getSuitableSize(previewSizeValueString, request.getParams().getWidth(), request.getParams().getHeight());
                if (cameraSize.width > 0 && cameraSize.height > 0) {
                    parameters.setPreviewSize(cameraSize.width, cameraSize.height);
                    previewWidth = cameraSize.width;
                    previewHeight = cameraSize.height;
                }
            }

            // The picture size is chosen the same way from the same requested width and height,
            // but is not recorded.
            String pictureSizeValueString = parameters.get("picture-size-values");
            if (pictureSizeValueString != null && pictureSizeValueString.length() > 0) {
                CameraSize cameraSize = FindBestMatchPreviewSize.getSuitableSize(pictureSizeValueString, request.getParams().getWidth(), request.getParams().getHeight());
                if (cameraSize.width > 0 && cameraSize.height > 0) {
                    parameters.setPictureSize(cameraSize.width, cameraSize.height);
                }
            }

            String mode = FocusModeConverter.convert(request.getParams().getFocusMode());
            // Focus mode is left unchanged when the converter gives null or an empty string.
            if (mode != null && mode.length() > 0) {
                parameters.setFocusMode(mode);
            }

            FlashMode flashMode = request.getParams().getFlashMode();
            if (flashMode != null) {
                parameters.setFlashMode(convertFlashMode(flashMode));
            }

            if (parameters.isZoomSupported()) {
                // Zoom is applied only in 1..getMaxZoom(); e.g. zoom 5 with maximum 30 is set,
                // while 0 or 40 leaves the current zoom.
                if (request.getParams().getZoom() > 0 && request.getParams().getZoom() <= parameters.getMaxZoom()) {
                    parameters.setZoom(request.getParams().getZoom());
                }
            }
            parameters.setPictureFormat(ImageFormat.JPEG);
            // Every change above takes effect only in this single setParameters call; a
            // RuntimeException here becomes ON_SET_PARAMETERS_FAILED.
            try {
                this.camera.setParameters(parameters);
                stateMachine.handleEvent(CameraStateMachineEvent.ON_SET_PARAMETERS_SUCCEED);
            } catch (RuntimeException e) {
                Log.e("CameraUtil failed to set parameters, message is " + e.getMessage());
                stateMachine.handleEvent(CameraStateMachineEvent.ON_SET_PARAMETERS_FAILED);
            }
        } else {
            stateMachine.handleEvent(CameraStateMachineEvent.ON_SET_PARAMETERS_FAILED);
        }

    }

    @Override
    public void doModifyPreviewUi() {
    }

    @Override
    public void doRequestPreviewUi() {
        // Runs on the UI executor after requestPreviewUiDelay ms and checks the preview UI at that
        // moment, not when scheduled.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if (request.getPreviewUi() != null) {
                    stateMachine.handleEvent(CameraStateMachineEvent.ON_GET_PREVIEW_UI);
                } else {
                    stateMachine.handleEvent(CameraStateMachineEvent.ON_NO_PREVIEW);
                }
            }
        }, requestPreviewUiDelay);
    }

    @Override
    public void doSetPreviewUi() {
        // A request with no preview UI still reports success; any exception from setCamera reports
        // failure.
        try {
            if (request.getPreviewUi() != null) {
                request.getPreviewUi().setCamera(this);
            }
            stateMachine.handleEvent(CameraStateMachineEvent.ON_PREVIEW_UI_SET_SUCCEED);
        } catch (Exception e) {
            Log.e("CameraUtil set preview ui failed, message is " + e.getMessage());
            stateMachine.handleEvent(CameraStateMachineEvent.ON_PREVIEW_UI_SET_FAILED);
        }
    }

    @Override
    public void doStartWaitingForPreviewData() {
        //启动超时器
        waitingPreviewDataFuture = Executors.getInstance().delay(new Runnable() {
            @Override
            public void run() {
                // Read on the timer thread, then compared on the UI thread with the current field:
                // if doStopWaitingForPreviewData cleared it or a newer wait replaced it, this
                // timeout is dropped.
                final Future<?> future = waitingPreviewDataFuture;
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        if (future != null && future == waitingPreviewDataFuture && !future.isCancelled()) {
                            stateMachine.handleEvent(CameraStateMachineEvent.ON_NO_PREVIEW_DATA);
                        }
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void doStopWaitingForPreviewData() {
        if (waitingPreviewDataFuture != null && (!waitingPreviewDataFuture.isCancelled() && !waitingPreviewDataFuture.isDone())) {
            waitingPreviewDataFuture.cancel(true);
        }
        // Nulling the field is what makes a timer already past its delay drop its event at the
        // identity check.
        waitingPreviewDataFuture = null;
    }

    @Override
    public void doReopenWithDelay() {
        // Fires ON_REQUEST_OPEN_CAMERA after 1000 ms; cancellation is checked on the timer thread
        // and again on the UI thread, so a doCancelReopen between the two still stops it.
        // reopenFuture is read when the runnable runs, so it refers to the latest scheduled
        // reopen.
        reopenFuture = Executors.getInstance().delay(new Runnable() {
            @Override
            public void run() {
                if (!reopenFuture.isCancelled()) {
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            if (!reopenFuture.isCancelled()) {
                                stateMachine.handleEvent(CameraStateMachineEvent.ON_REQUEST_OPEN_CAMERA);
                            }
                        }
                    });
                }
            }
        }, 1000);
    }

    @Override
    public void doCancelReopen() {
        // Unlike the preview-data timer, the field is kept after cancelling.
        if (reopenFuture != null && (!reopenFuture.isCancelled() && !reopenFuture.isDone())) {
            reopenFuture.cancel(true);
        }
    }

    @Override
    public void doStartPreview() {
        receivePreviewDataEventAlreadyHandled = false;

        // Installed before startPreview so the first frame is seen.
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (data != null) {
                    // The copy buffer is reallocated only when the frame length changes; frames of
                    // equal length reuse one array.
                    if (previewData == null || previewData.length != data.length) {
                        previewData = new byte[data.length];
                    }
                    System.arraycopy(data, 0, previewData, 0, previewData.length);
                    // Only the first frame per preview start is reported to the state machine.
                    if (receivePreviewDataEventAlreadyHandled == false) {
                        receivePreviewDataEventAlreadyHandled = true;
                        stateMachine.handleEvent(CameraStateMachineEvent.ON_RECEIVE_PREVIEW_DATA);
                    }
                    if (request.getPreviewListener() != null) {
                        // The listener gets the camera's own array, not the copy, with the size
                        // and format recorded in doSetParameters.
                        request.getPreviewListener().onPreview(data, previewWidth, previewHeight, previewFormat);
                    }
                }
            }
        });


        try {
            // Any exception from startPreview becomes ON_START_PREVIEW_FAILED.
            this.camera.startPreview();
            stateMachine.handleEvent(CameraStateMachineEvent.ON_START_PREVIEW_SUCCEED);
        } catch (Exception e) {
            Log.w(e);
            stateMachine.handleEvent(CameraStateMachineEvent.ON_START_PREVIEW_FAILED);
        }

    }



    @Override
    public void doTakePicture() {

        // Only the JPEG callback does work; the raw and postview callbacks are null and the
        // shutter callback is empty.
        camera.takePicture(new Camera.ShutterCallback() {//快门按下得时候得onShutter()
            @Override
            public void onShutter() {

            }
        }, null, null,
                new Camera.PictureCallback() {//拍摄得回调函数
                    @Override
                    public void onPictureTaken(byte[] bytes, Camera camera) {
                        Log.w("CameraUtil jpeg picture callback invoked:" + ((bytes == null) ? "null" : "not null"));
                        // image is null when bytes is null or BitmapFactory cannot decode them.
                        Bitmap image = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                        if (takePictureCallback != null) {
                            takePictureCallback.onPictureTaken(bytes, image);
                        }
                        // Cleared after one use so a later picture without a new callback reports
                        // to no one.
                        takePictureCallback = null;
                    }
                });
    }

    @Override
    public void doNotifyCallbackCameraOpened() {
        if (request.getOpenCameraCallback() != null) {
            request.getOpenCameraCallback().onCameraOpened(this);
        }
    }


    @Override
    public void doResetRequestPreviewUiDelay() {
        // Restarts preview-UI polling with no delay.
        requestPreviewUiDelay = 0;
    }


    @Override
    public void doIncreaseRequestPreviewUiDelay() {
        // Grows the polling delay by 1000 ms per call while below 10000, giving 1000, 2000 and so
        // on up to 10000 ms, where it stays.
        if (requestPreviewUiDelay < 10000) {
            requestPreviewUiDelay += 1000;
        }
    }

    @Override
    public void doCheckIfPreviewUiReady() {
        // Without a preview UI no event is sent from here.
        if (request.getPreviewUi() != null) {
            request.getPreviewUi().checkIfReady(new PreviewUi.Callback() {
                @Override
                public void onReady() {
                    stateMachine.handleEvent(CameraStateMachineEvent.ON_PREVIEW_UI_READY);
                }

                @Override
                public void onDestroy() {
                    stateMachine.handleEvent(CameraStateMachineEvent.ON_PREVIEW_UI_DESTROY);
                }
            });
        }
    }

    @Override
    public void doStopPreview() {
        if (camera != null) {
            // The camera is detached from the preview UI and the frame callback cleared before
            // stopPreview; exceptions from detaching or stopping are logged and skipped.
            if (request.getPreviewUi() != null) {
                try {
                    request.getPreviewUi().removeCamera(this);
                } catch (Exception e) {
                    Log.e(e);
                }
            }
            camera.setPreviewCallback(null);
            try {
                camera.stopPreview();
            } catch (Exception e) {
                Log.e(e);
            }
        }
    }

    @Override
    public void doReleaseCamera() {
        // Both timers are cancelled so neither a reopen nor a no-data timeout fires after release;
        // cancelling a finished Future has no effect.
        if (this.reopenFuture != null) {
            reopenFuture.cancel(true);
        }
        if (this.waitingPreviewDataFuture != null) {
            waitingPreviewDataFuture.cancel(true);
        }

        // The preview UI is destroyed later on the UI executor, while the camera is released at
        // once on the calling thread.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if (CameraWrapper.this.request.getPreviewUi() != null) {
                    CameraWrapper.this.request.getPreviewUi().destroy();
                }
            }
        });
        try {
            if (this.camera != null) {
                // The error callback is cleared before release and the field nulled after, so
                // later flashlight and stop calls skip the camera.
                this.camera.setErrorCallback(null);
                this.camera.release();
                this.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static Builder create() {
        return new Builder();
    }

    @Deprecated
    public Builder newBuilder() {
        return copy();
    }

    /**
     * Starts a Builder from a copy of the current request; the Context is not carried over, so
     * call context again or the new wrapper's getContext returns null.
     */
    public Builder copy() {
        return new Builder(this);
    }

    public static class Builder {

        private CameraRequest.Builder requestBuilder;
        private Context context;

        private Builder(CameraWrapper cameraWrapper) {
            this.requestBuilder = cameraWrapper.getRequest().copy();
            if (this.requestBuilder == null) {
                this.requestBuilder = CameraRequest.create();
            }
        }

        public Builder() {
            this.requestBuilder = CameraRequest.create();
        }

        /**
         * Replaces the whole request builder, discarding earlier setter calls, so call it before
         * the deprecated setters; null keeps the current builder.
         */
        public Builder request(CameraRequest request) {
            if (request != null) {
                this.requestBuilder = request.newBuilder();
            }
            return this;
        }

        @Deprecated
        public Builder index(int index) {
            this.requestBuilder.index(index);
            return this;
        }

        @Deprecated
        public Builder params(CameraParams params) {
            this.requestBuilder.params(params);
            return this;
        }

        @Deprecated
        public Builder previewListener(OnPreviewListener onPreviewListener) {
            this.requestBuilder.previewListener(onPreviewListener);
            return this;
        }

        @Deprecated
        public Builder lifeCycleCallback(OpenCameraCallback openCameraCallback) {
            this.requestBuilder.openCameraCallback(openCameraCallback);
            return this;
        }

        @Deprecated
        public Builder previewUi(PreviewUi previewUi) {
            this.requestBuilder.previewUi(previewUi);
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Each build makes a new wrapper with its own state machine, starting in the released
         * state.
         */
        public CameraWrapper build() {
            return new CameraWrapper(requestBuilder.build(), context);
        }
    }

    private String convertFlashMode(FlashMode mode) {
        // Any mode not listed in the switch maps to FLASH_MODE_OFF.
        String result = Camera.Parameters.FLASH_MODE_OFF;
        switch (mode) {
            case Torch:
                result = Camera.Parameters.FLASH_MODE_TORCH;
                break;
            case On:
                result = Camera.Parameters.FLASH_MODE_ON;
                break;
            case Auto:
                result = Camera.Parameters.FLASH_MODE_AUTO;
                break;
            case RedEye:
                result = Camera.Parameters.FLASH_MODE_RED_EYE;
                break;
        }
        return result;
    }

    /**
     * 旋转角度计算
     */
    private int calculatePreviewRotation() {
        Log.w("Camera current orientation is " + cameraInfo.orientation);
        // Front cameras use the mirrored (360 - (sensor + display) % 360) % 360, rear cameras
        // (sensor - display + 360) % 360; e.g. rear sensor 90 with display 0 gives 90, front
        // sensor 270 with display 90 gives (360 - 0) % 360 = 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (cameraInfo.orientation + Cameras.getInstance().getDisplayOrientation()) % 360) % 360;
        } else {
            return (cameraInfo.orientation - Cameras.getInstance().getDisplayOrientation() + 360) % 360;
        }
    }

    /**
     * 拍照图像旋转角度计算
     */
    private int calculateCaptureRotation() {
        // The second step cancels the display term, so front cameras end at (sensor + device) %
        // 360 and rear ones at (sensor - device + 360) % 360; e.g. rear sensor 90, display 0,
        // device 90 gives 90 first, then (90 + (0 - 90) + 360) % 360 = 0.
        int rotation;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (cameraInfo.orientation + Cameras.getInstance().getDisplayOrientation()) % 360;
        } else {
            rotation = (cameraInfo.orientation - Cameras.getInstance().getDisplayOrientation() + 360) % 360;
        }
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (rotation - (Cameras.getInstance().getDisplayOrientation() - Cameras.getInstance().getDeviceOrientation()) + 360) % 360;
        } else {
            rotation = (rotation + (Cameras.getInstance().getDisplayOrientation() - Cameras.getInstance().getDeviceOrientation()) + 360) % 360;
        }
        return rotation;
    }


}
