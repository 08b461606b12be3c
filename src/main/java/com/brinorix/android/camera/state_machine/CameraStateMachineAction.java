package com.brinorix.android.camera.state_machine;

/**
 * The actions that CameraStateMachineTransitions names as strings; CameraWrapper does them. Each
 * runs on the thread that raised the event, and reports its outcome as a new event.
 */
public interface CameraStateMachineAction {
    void doCheckPermission();

    void doRequestPermission();

    void doOpenCamera();

    void doSetErrorCallback();

    void doSetParameters();

    void doNotifyCallbackCameraOpened();

    void doReleaseCamera();

    void doReopenWithDelay();

    void doCancelReopen();

    void doRequestPreviewUi();

    void doResetRequestPreviewUiDelay();

    void doIncreaseRequestPreviewUiDelay();

    void doCheckIfPreviewUiReady();

    void doModifyPreviewUi();

    void doSetPreviewUi();

    void doStartPreview();

    void doStopPreview();

    void doStartWaitingForPreviewData();

    void doStopWaitingForPreviewData();

    void doTakePicture();
}
