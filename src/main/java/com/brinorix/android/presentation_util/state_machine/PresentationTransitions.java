/*
 * Builds four alternative transition tables for the presentation state machine. Each entry maps a
 * source state and an event to a target state, plus zero or more action names. Every action name
 * is a method declared in PresentationAction. All four tables start from Destroyed on
 * ON_REQUEST_INIT with findHardwareDisplay, and all four return to Destroyed with
 * notifyCallbackFailed when no hardware display is found. Each call returns a new ArrayList, so a
 * caller can change one table without affecting any other.
 */
package com.brinorix.android.presentation_util.state_machine;

import com.brinorix.android.state_machine.advance.Transition;

import java.util.ArrayList;
import java.util.List;

public class PresentationTransitions {
    /**
     * Virtual-display table. Display found leads to createVirtualDisplayPresentation. Surface view
     * created leads to createVirtualDisplay. Virtual display created leads to createPresentation.
     * Presentation created ends in Shown.
     */
    public static List<Transition<PresentationState, PresentationEvent>> create() {
        List<Transition<PresentationState, PresentationEvent>> transitions = new ArrayList<>();

        transitions.add(new Transition<>(PresentationState.Destroyed, PresentationEvent.ON_REQUEST_INIT, PresentationState.FindingHardwareDisplay, "findHardwareDisplay"));
        // A show request while Destroyed starts the same lookup as init, so in this table a first
        // show does not need ON_REQUEST_INIT beforehand.
        transitions.add(new Transition<>(PresentationState.Destroyed, PresentationEvent.ON_REQUEST_SHOW_PRESENTATION, PresentationState.FindingHardwareDisplay, "findHardwareDisplay"));

        transitions.add(new Transition<>(PresentationState.FindingHardwareDisplay, PresentationEvent.ON_HARDWARE_DISPLAY_FOUND, PresentationState.CreatingVirtualDisplayPresentation, "createVirtualDisplayPresentation"));
        // createVirtualDisplay runs only after ON_SURFACE_VIEW_CREATED, so the machine waits in
        // CreatingVirtualDisplayPresentation until that event arrives.
        transitions.add(new Transition<>(PresentationState.CreatingVirtualDisplayPresentation, PresentationEvent.ON_SURFACE_VIEW_CREATED, PresentationState.CreatingVirtualDisplay, "createVirtualDisplay"));

        transitions.add(new Transition<>(PresentationState.FindingHardwareDisplay, PresentationEvent.ON_HARDWARE_DISPLAY_NOT_FOUND, PresentationState.Destroyed, "notifyCallbackFailed"));

        transitions.add(new Transition<>(PresentationState.CreatingSurfaceView, PresentationEvent.ON_SURFACE_VIEW_CREATED, PresentationState.CreatingVirtualDisplay, "createVirtualDisplay"));

        transitions.add(new Transition<>(PresentationState.CreatingVirtualDisplay, PresentationEvent.ON_VIRTUAL_DISPLAY_CREATED, PresentationState.CreatingPresentation, "createPresentation"));
        // This row has no action names, so this table calls nothing when it moves to Destroyed
        // here.
        transitions.add(new Transition<>(PresentationState.CreatingVirtualDisplay, PresentationEvent.ON_VIRTUAL_DISPLAY_CREATE_FAILED, PresentationState.Destroyed));

        // Successful creation goes straight to Shown. The entry lists showPresentation before
        // notifyCallbackPresentationCreated.
        transitions.add(new Transition<>(PresentationState.CreatingPresentation, PresentationEvent.ON_PRESENTATION_CREATED, PresentationState.Shown, "showPresentation", "notifyCallbackPresentationCreated"));
        transitions.add(new Transition<>(PresentationState.CreatingPresentation, PresentationEvent.ON_PRESENTATION_CREATE_FAILED, PresentationState.Destroyed, "notifyCallbackFailed"));

        // Show and hide toggle between Hidden and Shown. Hiding uses dismissPresentation, and
        // showing again only calls showPresentation.
        transitions.add(new Transition<>(PresentationState.Hidden, PresentationEvent.ON_REQUEST_SHOW_PRESENTATION, PresentationState.Shown, "showPresentation"));
        transitions.add(new Transition<>(PresentationState.Shown, PresentationEvent.ON_REQUEST_HIDE_PRESENTATION, PresentationState.Hidden, "dismissPresentation"));

        // A new surface view rebuilds the virtual display from Shown or Hidden. For example,
        // Hidden, then ON_SURFACE_VIEW_CREATED, ON_VIRTUAL_DISPLAY_CREATED and
        // ON_PRESENTATION_CREATED, ends in Shown even though the machine started in Hidden.
        transitions.add(new Transition<>(PresentationState.Shown, PresentationEvent.ON_SURFACE_VIEW_CREATED, PresentationState.CreatingVirtualDisplay, "createVirtualDisplay"));

        transitions.add(new Transition<>(PresentationState.Hidden, PresentationEvent.ON_SURFACE_VIEW_CREATED, PresentationState.CreatingVirtualDisplay, "createVirtualDisplay"));

        // Losing the surface view while Hidden tears everything down with destroy and then
        // destroyPresentation. From Destroyed, a show request restarts the display lookup.
        transitions.add(new Transition<>(PresentationState.Hidden, PresentationEvent.ON_SURFACE_VIEW_DESTROYED, PresentationState.Destroyed, "destroy", "destroyPresentation"));
        return transitions;
    }

    /**
     * Hardware-display table. Once the display is found, createPresentationFromHardwareDisplay
     * runs directly, with no surface view or virtual display states. Destroyed accepts only
     * ON_REQUEST_INIT here, so init must come before any show.
     */
    public static List<Transition<PresentationState, PresentationEvent>> createPhysicalPresentation() {
        List<Transition<PresentationState, PresentationEvent>> transitions = new ArrayList<>();

        transitions.add(new Transition<>(PresentationState.Destroyed, PresentationEvent.ON_REQUEST_INIT, PresentationState.FindingHardwareDisplay, "findHardwareDisplay"));

        transitions.add(new Transition<>(PresentationState.FindingHardwareDisplay, PresentationEvent.ON_HARDWARE_DISPLAY_FOUND, PresentationState.CreatingPresentation, "createPresentationFromHardwareDisplay"));

        transitions.add(new Transition<>(PresentationState.FindingHardwareDisplay, PresentationEvent.ON_HARDWARE_DISPLAY_NOT_FOUND, PresentationState.Destroyed, "notifyCallbackFailed"));

        transitions.add(new Transition<>(PresentationState.CreatingPresentation, PresentationEvent.ON_PRESENTATION_CREATED, PresentationState.Shown, "showPresentation", "notifyCallbackPresentationCreated"));
        transitions.add(new Transition<>(PresentationState.CreatingPresentation, PresentationEvent.ON_PRESENTATION_CREATE_FAILED, PresentationState.Destroyed, "notifyCallbackFailed"));

        // Showing from Hidden calls showPresentation without re-creating the presentation.
        transitions.add(new Transition<>(PresentationState.Hidden, PresentationEvent.ON_REQUEST_SHOW_PRESENTATION, PresentationState.Shown, "showPresentation"));
        transitions.add(new Transition<>(PresentationState.Shown, PresentationEvent.ON_REQUEST_HIDE_PRESENTATION, PresentationState.Hidden, "dismissPresentation"));
        return transitions;
    }

    /**
     * Service virtual-display table. Finding the display only parks the machine in Hidden. A show
     * request asks for permission, and only a grant leads through
     * createServiceVirtualDisplayPresentation, createVirtualDisplay and createServicePresentation
     * to Shown.
     */
    public static List<Transition<PresentationState, PresentationEvent>> createServiceVirtualPresentation() {
        List<Transition<PresentationState, PresentationEvent>> transitions = new ArrayList<>();

        transitions.add(new Transition<>(PresentationState.Destroyed, PresentationEvent.ON_REQUEST_INIT, PresentationState.FindingHardwareDisplay, "findHardwareDisplay"));

        // No action runs here; the found display goes unused until ON_REQUEST_SHOW_PRESENTATION.
        transitions.add(new Transition<>(PresentationState.FindingHardwareDisplay, PresentationEvent.ON_HARDWARE_DISPLAY_FOUND, PresentationState.Hidden));

        transitions.add(new Transition<>(PresentationState.FindingHardwareDisplay, PresentationEvent.ON_HARDWARE_DISPLAY_NOT_FOUND, PresentationState.Destroyed, "notifyCallbackFailed"));

        transitions.add(new Transition<>(PresentationState.Hidden, PresentationEvent.ON_REQUEST_SHOW_PRESENTATION, PresentationState.RequestingPermission, "requestPermission"));

        // Repeated show requests during the permission wait call requestPermission again and keep
        // the same state.
        transitions.add(new Transition<>(PresentationState.RequestingPermission, PresentationEvent.ON_REQUEST_SHOW_PRESENTATION, PresentationState.RequestingPermission, "requestPermission"));

        transitions.add(new Transition<>(PresentationState.RequestingPermission, PresentationEvent.ON_PERMISSION_GRANTED, PresentationState.CreatingVirtualDisplayPresentation, "createServiceVirtualDisplayPresentation"));

        // Denial ends in Destroyed. In this table Destroyed accepts only ON_REQUEST_INIT, so a
        // later show first needs a new init.
        transitions.add(new Transition<>(PresentationState.RequestingPermission, PresentationEvent.ON_PERMISSION_DENIED, PresentationState.Destroyed, "notifyCallbackFailed"));

        transitions.add(new Transition<>(PresentationState.CreatingVirtualDisplayPresentation, PresentationEvent.ON_SURFACE_VIEW_CREATED, PresentationState.CreatingVirtualDisplay, "createVirtualDisplay"));

        transitions.add(new Transition<>(PresentationState.CreatingVirtualDisplay, PresentationEvent.ON_VIRTUAL_DISPLAY_CREATED, PresentationState.CreatingPresentation, "createServicePresentation"));

        transitions.add(new Transition<>(PresentationState.CreatingVirtualDisplay, PresentationEvent.ON_VIRTUAL_DISPLAY_CREATE_FAILED, PresentationState.Destroyed));

        transitions.add(new Transition<>(PresentationState.CreatingPresentation, PresentationEvent.ON_PRESENTATION_CREATED, PresentationState.Shown, "showPresentation", "notifyCallbackPresentationCreated"));

        transitions.add(new Transition<>(PresentationState.CreatingPresentation, PresentationEvent.ON_PRESENTATION_CREATE_FAILED, PresentationState.Destroyed, "notifyCallbackFailed"));

        transitions.add(new Transition<>(PresentationState.Shown, PresentationEvent.ON_REQUEST_HIDE_PRESENTATION, PresentationState.Hidden, "dismissPresentation"));

        // A new surface view while Shown rebuilds the virtual display. Unlike create(), this table
        // has no such row for Hidden.
        transitions.add(new Transition<>(PresentationState.Shown, PresentationEvent.ON_SURFACE_VIEW_CREATED, PresentationState.CreatingVirtualDisplay, "createVirtualDisplay"));

        // Losing the surface view drops Shown to Hidden, or leaves Hidden unchanged, and runs no
        // action. The next show then goes through requestPermission again.
        transitions.add(new Transition<>(PresentationState.Shown, PresentationEvent.ON_SURFACE_VIEW_DESTROYED, PresentationState.Hidden));

        transitions.add(new Transition<>(PresentationState.Hidden, PresentationEvent.ON_SURFACE_VIEW_DESTROYED, PresentationState.Hidden));
        return transitions;
    }

    /**
     * Service hardware-display table. As in the service virtual table, lookup ends in Hidden. A
     * show request then calls createServicePresentationFromHardwareDisplay directly, with no
     * permission step and no virtual display.
     */
    public static List<Transition<PresentationState, PresentationEvent>> createServicePhysicalPresentation() {
        List<Transition<PresentationState, PresentationEvent>> transitions = new ArrayList<>();

        transitions.add(new Transition<>(PresentationState.Destroyed, PresentationEvent.ON_REQUEST_INIT, PresentationState.FindingHardwareDisplay, "findHardwareDisplay"));

        transitions.add(new Transition<>(PresentationState.FindingHardwareDisplay, PresentationEvent.ON_HARDWARE_DISPLAY_FOUND, PresentationState.Hidden));

        transitions.add(new Transition<>(PresentationState.FindingHardwareDisplay, PresentationEvent.ON_HARDWARE_DISPLAY_NOT_FOUND, PresentationState.Destroyed, "notifyCallbackFailed"));

        transitions.add(new Transition<>(PresentationState.Hidden, PresentationEvent.ON_REQUEST_SHOW_PRESENTATION, PresentationState.CreatingPresentation, "createServicePresentationFromHardwareDisplay"));

        transitions.add(new Transition<>(PresentationState.CreatingPresentation, PresentationEvent.ON_PRESENTATION_CREATED, PresentationState.Shown, "showPresentation", "notifyCallbackPresentationCreated"));

        transitions.add(new Transition<>(PresentationState.CreatingPresentation, PresentationEvent.ON_PRESENTATION_CREATE_FAILED, PresentationState.Destroyed, "notifyCallbackFailed"));

        // Hide returns to Hidden. Hidden's only show row leads to CreatingPresentation, so the
        // next show re-creates the presentation instead of only calling showPresentation.
        transitions.add(new Transition<>(PresentationState.Shown, PresentationEvent.ON_REQUEST_HIDE_PRESENTATION, PresentationState.Hidden, "dismissPresentation"));
        return transitions;
    }
}
