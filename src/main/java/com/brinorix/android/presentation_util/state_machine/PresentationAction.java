/*
 * Declares the side effects that presentation transitions can trigger. The transition tables in
 * this package name these methods as strings.
 */
package com.brinorix.android.presentation_util.state_machine;

/**
 * Renaming a method here also means renaming every matching string in PresentationTransitions,
 * because the compiler does not check those strings.
 */
public interface PresentationAction {
    void findHardwareDisplay();
    void requestPermission();
    void createPresentation();
    void showPresentation();
    void hidePresentation();
    void destroy();
    void createVirtualDisplay();
    void destroyPresentation();
    void dismissPresentation();
    void createVirtualDisplayPresentation();
    void createPresentationFromHardwareDisplay();
    void createServicePresentationFromHardwareDisplay();
    void createServicePresentation();
    void createServiceVirtualDisplayPresentation();
    void notifyCallbackFailed();
    void notifyCallbackPresentationCreated();
}
