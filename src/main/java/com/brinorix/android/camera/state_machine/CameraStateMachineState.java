package com.brinorix.android.camera.state_machine;

/**
 * States of one camera. ToPreview_* states head for a running preview, ToOpen_* states for an open
 * camera without preview; see CameraStateMachineTransitions.
 */
public enum CameraStateMachineState {
    ToPreview_CameraReleased,
    ToPreview_CheckingPermission,
    ToPreview_RequestingPermission,
    ToPreview_PermissionRefused,
    ToPreview_PermissionCanceled,
    ToPreview_OpeningCamera,
    ToPreview_ConfiguringCamera,
    ToPreview_CameraConfigured,
    ToPreview_CheckingPreviewUi,
    ToPreview_SettingPreviewUi,
    ToPreview_StartingPreview,
    /**
     * Preview started, no frame seen yet.
     */
    ToPreview_Previewing,
    /**
     * A frame has arrived; only here can a picture be taken.
     */
    ToPreview_ConfirmedPreviewing,

    ToOpen_CameraReleased,
    ToOpen_CheckingPermission,
    ToOpen_RequestingPermission,
    ToOpen_PermissionRefused,
    ToOpen_PermissionCanceled,
    ToOpen_OpeningCamera,
    ToOpen_ConfiguringCamera,
    ToOpen_CameraConfigured,
}
