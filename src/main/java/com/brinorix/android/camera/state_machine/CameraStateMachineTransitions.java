/*
 * Builds the transition table of the camera state machine, with each entry naming a source state,
 * an event, a target state and zero or more action names in the order given. States come in two
 * families: ToPreview_ states lead to a running preview, and ToOpen_ states stop once the camera
 * is open and configured. A start-preview request moves the machine from the ToOpen_ family into
 * the ToPreview_ one, and a stop-preview request from a preview-stage state moves it back. Most
 * failures end in a CameraReleased state with doReopenWithDelay, while explicit release requests
 * end there without it.
 */
package com.brinorix.android.camera.state_machine;

import com.brinorix.android.state_machine.advance.Transition;
import com.brinorix.android.state_machine.advance.TransitionsUtil;

import java.util.List;

import static com.brinorix.android.camera.state_machine.CameraStateMachineEvent.*;
import static com.brinorix.android.camera.state_machine.CameraStateMachineState.*;

/**
 * Holds no state; its only member is the static factory below.
 */
public class CameraStateMachineTransitions {

    /**
     * Fills a new TransitionsUtil on each call and returns its list. A caller that needs a fresh
     * table can call this again without sharing entries with earlier results.
     */
    public static List<Transition<CameraStateMachineState, CameraStateMachineEvent>> create() {
        TransitionsUtil<CameraStateMachineState, CameraStateMachineEvent> transitionsUtil = new TransitionsUtil<>();

        // From the released preview state, an open request also leads into the preview path, the
        // same as a start-preview request or a ready preview UI. For example,
        // ON_REQUEST_OPEN_CAMERA here goes to ToPreview_CheckingPermission, not
        // ToOpen_CheckingPermission.
        transitionsUtil.add(
                ToPreview_CameraReleased,
                ON_REQUEST_OPEN_CAMERA,
                ToPreview_CheckingPermission, "doCheckPermission");
        transitionsUtil.add(
                ToPreview_CameraReleased,
                ON_REQUEST_START_PREVIEW,
                ToPreview_CheckingPermission, "doCheckPermission");
        // Stopping before the camera is open switches to the open-only family and cancels any
        // reopen that an earlier failure scheduled.
        transitionsUtil.add(
                ToPreview_CameraReleased,
                ON_REQUEST_STOP_PREVIEW,
                ToOpen_CameraReleased, "doCancelReopen");
        transitionsUtil.add(
                ToPreview_CameraReleased,
                ON_PREVIEW_UI_READY,
                ToPreview_CheckingPermission, "doCheckPermission");

        // The permission check yields one of two events. With permission the camera opens at once;
        // without it a request is made and the machine waits in ToPreview_RequestingPermission.
        transitionsUtil.add(
                ToPreview_CheckingPermission,
                ON_ALREADY_HAVE_PERMISSION,
                ToPreview_OpeningCamera, "doOpenCamera");
        transitionsUtil.add(
                ToPreview_CheckingPermission,
                ON_NO_PERMISSION,
                ToPreview_RequestingPermission, "doRequestPermission");

        // On a successful open, three actions run in the order listed: set the error callback, set
        // the parameters, then notify the callback. The parameter result arrives later as
        // ON_SET_PARAMETERS_SUCCEED or ON_SET_PARAMETERS_FAILED.
        transitionsUtil.add(
                ToPreview_OpeningCamera,
                ON_CAMERA_OPEN_SUCCEED,
                ToPreview_ConfiguringCamera, "doSetErrorCallback", "doSetParameters", "doNotifyCallbackCameraOpened");
        // A failed open releases the camera and schedules a reopen, returning to the released
        // state of the same family.
        transitionsUtil.add(
                ToPreview_OpeningCamera,
                ON_CAMERA_OPEN_FAILED,
                ToPreview_CameraReleased, "doReleaseCamera", "doReopenWithDelay");

        // After parameters are set, the machine asks for the preview UI and waits in
        // ToPreview_CameraConfigured for ON_GET_PREVIEW_UI or ON_NO_PREVIEW.
        transitionsUtil.add(
                ToPreview_ConfiguringCamera,
                ON_SET_PARAMETERS_SUCCEED,
                ToPreview_CameraConfigured, "doRequestPreviewUi");
        transitionsUtil.add(
                ToPreview_ConfiguringCamera,
                ON_SET_PARAMETERS_FAILED,
                ToPreview_CameraReleased, "doReleaseCamera", "doReopenWithDelay");
        transitionsUtil.add(
                ToPreview_ConfiguringCamera,
                ON_ERROR,
                ToPreview_CameraReleased, "doReleaseCamera", "doReopenWithDelay");

        // A repeated start request stays in the same state, asks for the preview UI again and
        // resets its delay.
        transitionsUtil.add(
                ToPreview_CameraConfigured,
                ON_REQUEST_START_PREVIEW,
                ToPreview_CameraConfigured, "doRequestPreviewUi", "doResetRequestPreviewUiDelay");
        // Every transition leaving ToPreview_CameraConfigured, except the one that goes on to check
        // the preview UI, resets the preview-UI request delay, so the next wait starts from its
        // initial value.
        transitionsUtil.add(
                ToPreview_CameraConfigured,
                ON_GET_PREVIEW_UI,
                ToPreview_CheckingPreviewUi, "doCheckIfPreviewUiReady");
        // With no preview UI, preview starts directly and skips the check and set steps.
        transitionsUtil.add(
                ToPreview_CameraConfigured,
                ON_NO_PREVIEW,
                ToPreview_StartingPreview, "doStartPreview", "doResetRequestPreviewUiDelay");
        transitionsUtil.add(
                ToPreview_CameraConfigured,
                ON_REQUEST_RELEASE_CAMERA,
                ToPreview_CameraReleased, "doReleaseCamera", "doResetRequestPreviewUiDelay");
        // An error releases and schedules a reopen. An explicit release request releases only.
        transitionsUtil.add(
                ToPreview_CameraConfigured,
                ON_ERROR,
                ToPreview_CameraReleased, "doReleaseCamera", "doReopenWithDelay", "doResetRequestPreviewUiDelay");

        // The preview UI is modified before it is set, and the set result arrives as
        // ON_PREVIEW_UI_SET_SUCCEED or ON_PREVIEW_UI_SET_FAILED.
        transitionsUtil.add(
                ToPreview_CheckingPreviewUi,
                ON_PREVIEW_UI_READY,
                ToPreview_SettingPreviewUi, "doModifyPreviewUi", "doSetPreviewUi");
        transitionsUtil.add(
                ToPreview_CheckingPreviewUi,
                ON_ERROR,
                ToPreview_CameraReleased, "doReleaseCamera", "doReopenWithDelay");

        transitionsUtil.add(
                ToPreview_SettingPreviewUi,
                ON_PREVIEW_UI_SET_SUCCEED,
                ToPreview_StartingPreview, "doStartPreview", "doResetRequestPreviewUiDelay");
        // A failed set returns to ToPreview_CameraConfigured and runs
        // doIncreaseRequestPreviewUiDelay before asking again. Two failures in a row run it twice
        // before any transition that resets the delay.
        transitionsUtil.add(
                ToPreview_SettingPreviewUi,
                ON_PREVIEW_UI_SET_FAILED,
                ToPreview_CameraConfigured, "doIncreaseRequestPreviewUiDelay", "doRequestPreviewUi");
        // No actions run on this stop, so the camera remains open and configured in the open-only
        // family.
        transitionsUtil.add(
                ToPreview_SettingPreviewUi,
                ON_REQUEST_STOP_PREVIEW,
                ToOpen_CameraConfigured);
        transitionsUtil.add(
                ToPreview_SettingPreviewUi,
                ON_REQUEST_RELEASE_CAMERA,
                ToPreview_CameraReleased, "doReleaseCamera");

        // A started preview is not yet confirmed. The machine begins waiting for preview data and
        // settles only after ON_RECEIVE_PREVIEW_DATA or ON_NO_PREVIEW_DATA.
        transitionsUtil.add(
                ToPreview_StartingPreview,
                ON_START_PREVIEW_SUCCEED,
                ToPreview_Previewing, "doStartWaitingForPreviewData");
        // A failed start stops and releases the camera, then checks permission again at once, with
        // no delayed-reopen action in this entry.
        transitionsUtil.add(
                ToPreview_StartingPreview,
                ON_START_PREVIEW_FAILED,
                ToPreview_CheckingPermission, "doStopPreview", "doReleaseCamera", "doCheckPermission");
        transitionsUtil.add(
                ToPreview_StartingPreview,
                ON_REQUEST_STOP_PREVIEW,
                ToOpen_CameraConfigured, "doStopPreview");
        transitionsUtil.add(
                ToPreview_StartingPreview,
                ON_REQUEST_RELEASE_CAMERA,
                ToPreview_CameraReleased, "doStopPreview", "doReleaseCamera");
        transitionsUtil.add(
                ToPreview_StartingPreview,
                ON_ERROR,
                ToPreview_CameraReleased, "doStopPreview", "doReleaseCamera", "doReopenWithDelay");

        // The first preview data ends the wait and confirms the preview.
        transitionsUtil.add(
                ToPreview_Previewing,
                ON_RECEIVE_PREVIEW_DATA,
                ToPreview_ConfirmedPreviewing, "doStopWaitingForPreviewData");
        transitionsUtil.add(
                ToPreview_Previewing,
                ON_PREVIEW_UI_DESTROY,
                ToPreview_CameraReleased, "doStopWaitingForPreviewData", "doStopPreview", "doReleaseCamera");
        // Missing preview data is treated like an error: the wait ends, the camera is stopped and
        // released, and a reopen is scheduled.
        transitionsUtil.add(
                ToPreview_Previewing,
                ON_NO_PREVIEW_DATA,
                ToPreview_CameraReleased, "doStopWaitingForPreviewData", "doStopPreview", "doReleaseCamera", "doReopenWithDelay");
        transitionsUtil.add(
                ToPreview_Previewing,
                ON_REQUEST_STOP_PREVIEW,
                ToOpen_CameraConfigured, "doStopWaitingForPreviewData", "doStopPreview");
        transitionsUtil.add(
                ToPreview_Previewing,
                ON_REQUEST_RELEASE_CAMERA,
                ToPreview_CameraReleased, "doStopWaitingForPreviewData", "doStopPreview", "doReleaseCamera");
        transitionsUtil.add(
                ToPreview_Previewing,
                ON_ERROR,
                ToPreview_CameraReleased, "doStopWaitingForPreviewData", "doStopPreview", "doReleaseCamera", "doReopenWithDelay");

        transitionsUtil.add(
                ToPreview_ConfirmedPreviewing,
                ON_REQUEST_STOP_PREVIEW,
                ToOpen_CameraConfigured, "doStopPreview");
        transitionsUtil.add(
                ToPreview_ConfirmedPreviewing,
                ON_REQUEST_RELEASE_CAMERA,
                ToPreview_CameraReleased, "doStopPreview", "doReleaseCamera");
        transitionsUtil.add(
                ToPreview_ConfirmedPreviewing,
                ON_ERROR,
                ToPreview_CameraReleased, "doStopPreview", "doReleaseCamera", "doReopenWithDelay");
        transitionsUtil.add(
                ToPreview_ConfirmedPreviewing,
                ON_PREVIEW_UI_DESTROY,
                ToPreview_CameraReleased, "doStopPreview", "doReleaseCamera");
        // Taking a picture appears only on this state in the table, so a picture request is
        // matched only once preview data has been confirmed.
        transitionsUtil.add(
                ToPreview_ConfirmedPreviewing,
                ON_REQUEST_TAKE_PICTURE,
                ToPreview_ConfirmedPreviewing, "doTakePicture");

        transitionsUtil.add(
                ToPreview_RequestingPermission,
                ON_GRANT_PERMISSION,
                ToPreview_OpeningCamera, "doOpenCamera");
        // Denied and canceled requests run no actions and land in separate waiting states. They
        // leave only on a later open or start-preview request.
        transitionsUtil.add(
                ToPreview_RequestingPermission,
                ON_DENY_PERMISSION,
                ToPreview_PermissionRefused);
        transitionsUtil.add(
                ToPreview_RequestingPermission,
                ON_CANCEL_PERMISSION,
                ToPreview_PermissionCanceled);

        // Leaving a refused or canceled state cancels any pending reopen before checking
        // permission again.
        transitionsUtil.add(
                ToPreview_PermissionRefused,
                ON_REQUEST_OPEN_CAMERA,
                ToPreview_CheckingPermission, "doCancelReopen", "doCheckPermission");
        transitionsUtil.add(
                ToPreview_PermissionRefused,
                ON_REQUEST_START_PREVIEW,
                ToPreview_CheckingPermission, "doCancelReopen", "doCheckPermission");

        transitionsUtil.add(
                ToPreview_PermissionCanceled,
                ON_REQUEST_OPEN_CAMERA,
                ToPreview_CheckingPermission, "doCancelReopen", "doCheckPermission");
        transitionsUtil.add(
                ToPreview_PermissionCanceled,
                ON_REQUEST_START_PREVIEW,
                ToPreview_CheckingPermission, "doCancelReopen", "doCheckPermission");

        // These mirror the preview-path entries but stop at ToOpen_CameraConfigured; a stop
        // request here stays put and only cancels a pending reopen.
        transitionsUtil.add(
                ToOpen_CameraReleased,
                ON_REQUEST_OPEN_CAMERA,
                ToOpen_CheckingPermission, "doCheckPermission");
        transitionsUtil.add(
                ToOpen_CameraReleased,
                ON_REQUEST_STOP_PREVIEW,
                ToOpen_CameraReleased, "doCancelReopen");
        // A start-preview request switches to the preview family at the permission check.
        transitionsUtil.add(
                ToOpen_CameraReleased,
                ON_REQUEST_START_PREVIEW,
                ToPreview_CheckingPermission, "doCheckPermission");

        // Release from the configured open-only state schedules no reopen; an error does.
        transitionsUtil.add(
                ToOpen_CameraConfigured,
                ON_REQUEST_RELEASE_CAMERA,
                ToOpen_CameraReleased, "doReleaseCamera");
        // Starting preview on an already configured camera skips reopening and goes straight to
        // requesting the preview UI.
        transitionsUtil.add(
                ToOpen_CameraConfigured,
                ON_REQUEST_START_PREVIEW,
                ToPreview_CameraConfigured, "doRequestPreviewUi");
        transitionsUtil.add(
                ToOpen_CameraConfigured,
                ON_ERROR,
                ToOpen_CameraReleased, "doReleaseCamera", "doReopenWithDelay");

        transitionsUtil.add(
                ToOpen_CheckingPermission,
                ON_ALREADY_HAVE_PERMISSION,
                ToOpen_OpeningCamera, "doOpenCamera");
        transitionsUtil.add(
                ToOpen_CheckingPermission,
                ON_NO_PERMISSION,
                ToOpen_RequestingPermission, "doRequestPermission");

        transitionsUtil.add(
                ToOpen_RequestingPermission,
                ON_GRANT_PERMISSION,
                ToOpen_OpeningCamera, "doOpenCamera");
        transitionsUtil.add(
                ToOpen_RequestingPermission,
                ON_DENY_PERMISSION,
                ToOpen_PermissionRefused);
        transitionsUtil.add(
                ToOpen_RequestingPermission,
                ON_CANCEL_PERMISSION,
                ToOpen_PermissionCanceled);

        transitionsUtil.add(
                ToOpen_PermissionRefused,
                ON_REQUEST_OPEN_CAMERA,
                ToOpen_CheckingPermission, "doCancelReopen", "doCheckPermission");
        transitionsUtil.add(
                ToOpen_PermissionRefused,
                ON_REQUEST_START_PREVIEW,
                ToPreview_CheckingPermission, "doCancelReopen", "doCheckPermission");

        transitionsUtil.add(
                ToOpen_PermissionCanceled,
                ON_REQUEST_OPEN_CAMERA,
                ToOpen_CheckingPermission, "doCancelReopen", "doCheckPermission");
        transitionsUtil.add(
                ToOpen_PermissionCanceled,
                ON_REQUEST_START_PREVIEW,
                ToPreview_CheckingPermission, "doCancelReopen", "doCheckPermission");

        // Uses the same open-success actions as the preview path, but stays in the ToOpen_ family.
        transitionsUtil.add(
                ToOpen_OpeningCamera,
                ON_CAMERA_OPEN_SUCCEED,
                ToOpen_ConfiguringCamera, "doSetErrorCallback", "doSetParameters", "doNotifyCallbackCameraOpened");
        transitionsUtil.add(
                ToOpen_OpeningCamera,
                ON_CAMERA_OPEN_FAILED,
                ToOpen_CameraReleased, "doReleaseCamera", "doReopenWithDelay");

        // The open-only path also runs doRequestPreviewUi after parameters are set, then rests in
        // ToOpen_CameraConfigured.
        transitionsUtil.add(
                ToOpen_ConfiguringCamera,
                ON_SET_PARAMETERS_SUCCEED,
                ToOpen_CameraConfigured, "doRequestPreviewUi");
        transitionsUtil.add(
                ToOpen_ConfiguringCamera,
                ON_SET_PARAMETERS_FAILED,
                ToOpen_CameraReleased, "doReleaseCamera", "doReopenWithDelay");
        transitionsUtil.add(
                ToOpen_ConfiguringCamera,
                ON_ERROR,
                ToOpen_CameraReleased, "doReleaseCamera", "doReopenWithDelay");

        // Returns the collected entries, with their contents exactly as added above.
        return transitionsUtil.toList();
    }

}
