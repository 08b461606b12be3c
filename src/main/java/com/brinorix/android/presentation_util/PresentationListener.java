/*
 * Callbacks that report whether the main or the vice presentation was created, passing the
 * presentation on success.
 */
package com.brinorix.android.presentation_util;

public interface PresentationListener {
    void onPresentationCreated(BasePresentation presentation);
    void onVicePresentationCreated(BasePresentation presentation);
    void onPresentationCreateFailed();
    void onVicePresentationCreateFailed();
}
