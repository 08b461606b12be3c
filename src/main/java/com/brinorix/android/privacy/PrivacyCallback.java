/*
 * Receives the user's consent choice, posted by Privacy through the UI executor.
 */
package com.brinorix.android.privacy;

public interface PrivacyCallback {
    void onAgreed();

    void onDisagreed();
}
