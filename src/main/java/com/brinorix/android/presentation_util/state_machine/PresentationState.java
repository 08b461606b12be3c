/*
 * Lists the stages a presentation moves through, from Destroyed, through display lookup and
 * creation, to Shown or Hidden.
 */
package com.brinorix.android.presentation_util.state_machine;

public enum PresentationState {
    Destroyed,
    Hidden,
    Shown,
    FindingHardwareDisplay,
    RequestingPermission,
    CreatingSurfaceViewForVirtualDisplay,
    CreatingVirtualDisplayPresentation,
    CreatingSurfaceView,
    CreatingVirtualDisplay,
    CreatingPresentation,
}
